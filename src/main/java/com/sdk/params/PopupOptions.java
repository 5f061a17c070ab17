/*
 * Holds the same chained-setter data as PopupConfig without the link and tag fields: title,
 * subtitle, message and label text, a clickable flag and a nullable selected flag. Each setter
 * returns this for chaining.
 */
package com.sdk.params;

public class PopupOptions {

    public String title;
    public String subtitle;
    public String message;
    public String label;

    public boolean clickable;

    /**
     * Boxed, so unset (null) is distinct from false.
     */
    public Boolean selected;


    public PopupOptions setClickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public String getLabel() {
        return label;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public PopupOptions setTitle(String title) {
        this.title = title;
        return this;
    }

    public Boolean getSelected() {
        return selected;
    }

    public String getMessage() {
        return message;
    }

    public PopupOptions setSelected(Boolean selected) {
        this.selected = selected;
        return this;
    }

    public PopupOptions setLabel(String label) {
        this.label = label;
        return this;
    }

    public PopupOptions setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }


    public String getTitle() {
        return title;
    }

    public boolean isClickable() {
        return clickable;
    }

    public PopupOptions setMessage(String message) {
        this.message = message;
        return this;
    }

}
