package seltefen.cafe24.com.shwallpaperviewer2019;

/**
 * One wallpaper entry as stored in the database: the image's download URL and its model name.
 * The no-argument constructor and setters let the database read it back with getValue.
 */
public class WallpaperItem {
    private String imageUri;
    private String title;

    public WallpaperItem() {
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
