/*
 * Holds one video's details as plain mutable fields with no checks or derived values, so each
 * getter returns whatever the last constructor or setter stored.
 */
package seltefen.cafe24.com.shwallpaperviewer2019;

public class YouTubeDataItem {
    private String videoId;
    private String title;
    private String url;
    private String publishedAt;
    private String durationTime;
    /**
     * Stays false unless the six-argument constructor or setSelectedPlay sets it.
     */
    private boolean selectedPlay;

    /**
     * Leaves every string null and selectedPlay false until the setters fill them.
     */
    public YouTubeDataItem() {
    }

    /**
     * Leaves durationTime null and selectedPlay false.
     */
    public YouTubeDataItem(String videoId, String title, String url, String publishedAt) {
        this.videoId = videoId;
        this.title = title;
        this.url = url;
        this.publishedAt = publishedAt;
    }

    /**
     * Same as the four-argument form, plus durationTime; selectedPlay stays false.
     */
    public YouTubeDataItem(String videoId, String title, String url, String publishedAt, String durationTime) {
        this.videoId = videoId;
        this.title = title;
        this.url = url;
        this.publishedAt = publishedAt;
        this.durationTime = durationTime;
    }

    /**
     * Sets all six fields without checking any argument, so null strings are stored as given.
     */
    public YouTubeDataItem(String videoId, String title, String url, String publishedAt, String durationTime, boolean selectedPlay) {
        this.videoId = videoId;
        this.title = title;
        this.url = url;
        this.publishedAt = publishedAt;
        this.durationTime = durationTime;
        this.selectedPlay = selectedPlay;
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

    public boolean isSelectedPlay() {
        return selectedPlay;
    }

    public void setSelectedPlay(boolean selectedPlay) {
        this.selectedPlay = selectedPlay;
    }
}
