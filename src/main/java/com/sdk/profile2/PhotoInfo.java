/*
 * Plain holder of an id, a url, a resource id and a selected flag; resId has a setter but no
 * getter, so it can only be read through the public field.
 */
package com.sdk.profile2;

/**
 * 相册中的一张照片
 */
public class PhotoInfo {

    public int id;
    public String url;
    public int resId;
    public boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
