/*
 * Names a group and holds its TagItem entries in an ArrayList; setItems keeps the caller's list
 * itself, and items is null until set.
 */
package com.sdk.fpcenter;

import com.sdk.profile2.TagItem;
import java.util.ArrayList;

public class ItemGroupBean {
    public String name;
    public ArrayList<TagItem> items;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public ArrayList<TagItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<TagItem> items) {
        this.items = items;
    }
}
