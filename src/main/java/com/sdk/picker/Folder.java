/*
 * Holds a named group of ImageItem entries plus a selected flag. The images list is created lazily
 * by addImage, so getImages returns null until an image is added or a list is set.
 */
package com.sdk.picker;

import com.sdk.imagepicker.StringUtils;

import java.util.ArrayList;

public class Folder {
    public String name;
    public ArrayList<ImageItem> images;
    public boolean selected;

    public Folder(String name) {
        this.name = name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public String toString() {
        return "Folder{" +
                "name='" + name + '\'' +
                ", images=" + images +
                '}';
    }

    public ArrayList<ImageItem> getImages() {
        return images;
    }

    public Folder(String name, ArrayList<ImageItem> images) {
        this.name = name;
        this.images = images;
    }

    public void setImages(ArrayList<ImageItem> images) {
        this.images = images;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Null items and items whose name is empty by StringUtils.isNotEmpty are skipped, so nameless
     * items never enter the list.
     */
    public void addImage(ImageItem item) {
        if (item != null && StringUtils.isNotEmpty(item.getName())) {
            if (images == null) {
                images = new ArrayList<>();
            }
            images.add(item);
        }
    }
}
