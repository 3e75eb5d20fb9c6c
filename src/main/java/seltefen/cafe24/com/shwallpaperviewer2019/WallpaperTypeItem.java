package seltefen.cafe24.com.shwallpaperviewer2019;

/**
 * One folder under DCIM/examplebrand; its name is the brand's database child.
 */
public class WallpaperTypeItem {
    private String typeName;

    public WallpaperTypeItem(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }
}
