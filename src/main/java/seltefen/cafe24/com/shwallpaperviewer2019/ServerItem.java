package seltefen.cafe24.com.shwallpaperviewer2019;

/**
 * One video entry as stored in the database under "db_wallpapering/". The no-argument
 * constructor and setters let the database read it back with getValue.
 */
public class ServerItem {
    private String videoId;
    private String title;
    private String url;
    private String publishedAt;
    private String durationTime;

    public ServerItem() {
    }

    public ServerItem(String videoId, String title, String url, String publishedAt, String durationTime) {
        this.videoId = videoId;
        this.title = title;
        this.url = url;
        this.publishedAt = publishedAt;
        this.durationTime = durationTime;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }

    public String getDurationTime() {
        return durationTime;
    }

    public void setDurationTime(String durationTime) {
        this.durationTime = durationTime;
    }
}
