/*
 * Holds one app row for AdapterApps: the image source, display name, count text and package name,
 * all set in the constructor. The fields have package access, so only code in this package can
 * change them.
 */
package com.torvevo.kamel.mp3.full.quran.RecyclerData;

public class DataApps {
    String image;
    String name;
    String number_k;
    String package_name;

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getNumber_k() {
        return number_k;
    }

    public String getPackage_name() {
        return package_name;
    }

    public DataApps(String image, String name, String number_k, String package_name) {
        this.image = image;
        this.name = name;
        this.number_k = number_k;
        this.package_name = package_name;
    }
}
