/*
 * Mutable holder for a discussion's paging and selection state: page index, count, a selected flag
 * and a mode int, each starting at 0 or false and set without range checks.
 */
package com.sdk.talk2;

/**
 * 讨论状态
 */
public class TalkState {

    private int pageIndex;

    private int count;

    private boolean selected;

    private int mode;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getCount() {
        return count;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getMode() {
        return mode;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
