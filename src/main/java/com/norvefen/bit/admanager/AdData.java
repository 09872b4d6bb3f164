/*
 * Holds one app's display name and package, both fixed at construction; AdData has no equals, so
 * two instances compare by identity.
 */
package com.norvefen.bit.admanager;

/**
 * One recommended app of the publisher's list.
 */
public class AdData {
    private String name;
    private String packageName;

    public AdData(String name, String packageName) {
        this.name = name;
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }
}
