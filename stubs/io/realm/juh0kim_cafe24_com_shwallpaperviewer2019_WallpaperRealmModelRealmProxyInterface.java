// In-memory replacement for Realm: the accessor interface that Realm generates for
// WallpaperRealmModel, under the name the model imports.
package io.realm;

public interface juh0kim_cafe24_com_shwallpaperviewer2019_WallpaperRealmModelRealmProxyInterface {
    String realmGet$brand();

    void realmSet$brand(String value);

    String realmGet$modelNo();

    void realmSet$modelNo(String value);

    String realmGet$imageUri();

    void realmSet$imageUri(String value);
}
