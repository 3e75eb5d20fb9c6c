package seltefen.cafe24.com.shwallpaperviewer2019;

/**
 * One video entry as stored in the database under "db_wallpapering/": the fields of a
 * YouTubeDataItem. The no-argument constructor lets the database read it back with getValue.
 */
public class ServerItem extends YouTubeDataItem {

    public ServerItem() {
    }

    public ServerItem(String videoId, String title, String url, String publishedAt, String durationTime) {
        super(videoId, title, url, publishedAt, durationTime);
    }
}
