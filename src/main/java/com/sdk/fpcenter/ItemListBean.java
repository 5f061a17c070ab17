/*
 * Holds a list of ItemBean entries, each with a nullable Integer id, an int type and a selected
 * flag.
 */
package com.sdk.fpcenter;

import java.util.List;

public class ItemListBean {
    public List<ItemBean> items;

    public List<ItemBean> getItems() {
        return items;
    }

    public void setItems(List<ItemBean> items) {
        this.items = items;
    }

    /**
     * Static nested, so an ItemBean can be created without an ItemListBean instance; its selected
     * flag starts false and its type starts 0.
     */
    public static class ItemBean {
        public Integer id;
        public int type;
        public boolean selected;

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getId() {
            return id;
        }

        public boolean isSelected() {
            return selected;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
