/*
 * Plain holder of an id, name, type, parent id and selected flag; type and parentId have only
 * setters, so they can only be read through their public fields, and callers change selection with
 * setSelected.
 */
package com.sdk.profile2;

/**
 * 资料标签（可选中）
 */
public class TagItem {

    public int id;
    public String name;
    public int type;
    public int parentId;
    public boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
