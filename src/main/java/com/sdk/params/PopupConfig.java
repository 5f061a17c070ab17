/*
 * Holds a popup's text fields, a link, a tag, and click and selection flags. Every setter returns
 * this so calls can be chained, for example new PopupConfig().setTitle(t).setClickable(true). The
 * fields are also public, so code can read or write them without the accessors.
 */
package com.sdk.params;

public class PopupConfig {

    public String title;
    public String subtitle;
    public String message;
    public String link;
    public String label;
    public String tag;

    /**
     * Primitive, so it is false until set.
     */
    public boolean clickable;
    /**
     * Boxed, so it stays null until setSelected is called, giving an unset state apart from true
     * and false. Any caller that unboxes it must handle null.
     */
    public Boolean selected;


    public String getSubtitle() {
        return subtitle;
    }

    public String getMessage() {
        return message;
    }

    public String getLink() {
        return link;
    }

    public String getLabel() {
        return label;
    }

    public String getTag() {
        return tag;
    }

    public PopupConfig setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public boolean isClickable() {
        return clickable;
    }


    public PopupConfig setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public PopupConfig setMessage(String message) {
        this.message = message;
        return this;
    }

    public PopupConfig setLink(String link) {
        this.link = link;
        return this;
    }

    public PopupConfig setLabel(String label) {
        this.label = label;
        return this;
    }

    public PopupConfig setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public Boolean getSelected() {
        return selected;
    }

    public PopupConfig setClickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public PopupConfig setSelected(Boolean selected) {
        this.selected = selected;
        return this;
    }
}
