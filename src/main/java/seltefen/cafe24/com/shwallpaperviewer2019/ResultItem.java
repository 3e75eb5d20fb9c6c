/*
 * Holds the data for one row of the result list: an image URI, a brand name and a model number,
 * filled from a saved Realm entry. The no-argument constructor leaves all three fields null until
 * the setters run.
 */
package seltefen.cafe24.com.shwallpaperviewer2019;

public class ResultItem {
    private String imageUri;
    private String brandName;
    private String modelNoName;

    public ResultItem() {
    }

    /**
     * Argument order is image URI, brand, model number; ResultFragment passes them in that order.
     */
    public ResultItem(String imageUri, String brandName, String modelNoName) {
        this.imageUri = imageUri;
        this.brandName = brandName;
        this.modelNoName = modelNoName;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getModelNoName() {
        return modelNoName;
    }

    public void setModelNoName(String modelNoName) {
        this.modelNoName = modelNoName;
    }

    @Override
    public String toString() {
        return "ResultItem{" +
                "imageUri='" + imageUri + '\'' +
                ", brandName='" + brandName + '\'' +
                ", modelNoName='" + modelNoName + '\'' +
                '}';
    }
}
