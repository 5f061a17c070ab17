/*
 * Holds one entry made of a position, a title, a content string and a selection flag, all in
 * public fields that the setters and getters read or write directly.
 */
package com.sdk.data;

public class DataItem {

    public int index;

    public String title;

    //是否被选择
    public boolean selected;

    public String content;

    /**
     * Leaves selected at the Java default of false; use the four-argument constructor or
     * setSelected to start an item as selected.
     */
    public DataItem(int index, String title, String content){
        this.index = index;
        this.title = title;
        this.content = content;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setContent(String content){
        this.content = content;
    }

    public String getContent(){
        return content;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getTitle() {
        return title;
    }

    public int getIndex() {
        return index;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public DataItem(int index, String title, boolean selected, String content) {
        this.index = index;
        this.title = title;
        this.selected = selected;
        this.content = content;
    }
}
