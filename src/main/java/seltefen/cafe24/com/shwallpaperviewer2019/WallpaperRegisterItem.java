package seltefen.cafe24.com.shwallpaperviewer2019;

import java.io.File;

/**
 * One local image file to upload, with its model name (the file name up to its first dot).
 */
public class WallpaperRegisterItem {
    private File image;
    private String modelName;

    public WallpaperRegisterItem(File image, String modelName) {
        this.image = image;
        this.modelName = modelName;
    }

    public File getImage() {
        return image;
    }

    public String getModelName() {
        return modelName;
    }
}
