/*
 * Holds one settings row: a title, a checked flag and a target page id.
 */
package com.sdk.fpcenter;

public class SettingBean {

    public String title;
    public boolean checked;
    public String pageId;

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Prints only title and pageId; the checked flag does not appear, so logs of this object do
     * not show the toggle state.
     */
    @Override
    public String toString() {
        return "FPCenterSettingBean{" +
                "title='" + title + '\'' +
                ", pageId='" + pageId + '\'' +
                '}';
    }

    public String getPageId() {
        return pageId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }
}
