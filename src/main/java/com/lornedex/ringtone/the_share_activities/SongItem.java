/*
 * Holds a promoted entry's title, store package name and image URL; getId returns the package
 * name, which the adapters append to store links.
 */
package com.lornedex.ringtone.the_share_activities;

public class SongItem {

    String title;
    String packageName;
    String imageUrl;

    public SongItem(String title, String packageName, String imageUrl) {
        this.title = title;
        this.packageName = packageName;
        this.imageUrl = imageUrl;
    }

    public String getId() {
        return packageName;
    }
    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

}
