/*
 * Realm model holding a wallpaper's brand, model number and image URI as three strings. The public
 * getters and setters don't touch the fields directly; they go through the realmGet$/realmSet$
 * accessors of the Realm proxy interface. A managed proxy subclass can override those accessors to
 * read and write the database, while a plain instance just uses the fields.
 */
package seltefen.cafe24.com.shwallpaperviewer2019;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.juh0kim_cafe24_com_shwallpaperviewer2019_WallpaperRealmModelRealmProxyInterface;

//1. Realm 객체 : Realm 데이터베이스에 저장할 객체를 상속한다.
public class WallpaperRealmModel extends RealmObject
        implements juh0kim_cafe24_com_shwallpaperviewer2019_WallpaperRealmModelRealmProxyInterface {
    private String brand;
    private String modelNo;
    private String imageUri;

    /**
     * Realm needs a no-argument constructor; the instanceof check injects the object context only
     * when the instance is a generated proxy.
     */
    public WallpaperRealmModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Sets the three values through the accessors after the context is injected, so they pass
     * through any proxy override.
     */
    public WallpaperRealmModel(String brand, String modelNo, String uri) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$brand(brand);
        realmSet$modelNo(modelNo);
        realmSet$imageUri(uri);
    }

    public String getBrand() {
        return realmGet$brand();
    }

    public void setBrand(String brand) {
        realmSet$brand(brand);
    }

    public String getModelNo() {
        return realmGet$modelNo();
    }

    public void setModelNo(String modelNo) {
        realmSet$modelNo(modelNo);
    }

    public String getImageUri() {
        return realmGet$imageUri();
    }

    public void setImageUri(String imageUri) {
        realmSet$imageUri(imageUri);
    }

    @Override
    public String toString() {
        // Reads through the accessors as well, so a managed object prints its stored values rather
        // than the plain fields.
        return "WallpaperRealmModel{" +
                "brand='" + realmGet$brand() + '\'' +
                ", modelNo='" + realmGet$modelNo() + '\'' +
                ", imageUri='" + realmGet$imageUri() + '\'' +
                '}';
    }

    /**
     * Default accessors for an unmanaged object, reading and writing the plain fields.
     */
    @Override
    public String realmGet$brand() {
        return brand;
    }

    @Override
    public String realmGet$imageUri() {
        return imageUri;
    }

    @Override
    public String realmGet$modelNo() {
        return modelNo;
    }

    @Override
    public void realmSet$brand(String brand) {
        this.brand = brand;
    }

    @Override
    public void realmSet$imageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    @Override
    public void realmSet$modelNo(String modelNo) {
        this.modelNo = modelNo;
    }
}
