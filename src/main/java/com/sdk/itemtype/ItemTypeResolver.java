package com.sdk.itemtype;

/**
 * Tells the adapter the item type (the key a holder is registered under) of a row, and the extra
 * object handed to header rows.
 */
public abstract class ItemTypeResolver {

    // Callers override the type under one of three names; getItemType is the one the adapter reads.
    public int getItemType(int position) {
        return getViewType(position);
    }

    public int getViewType(int position) {
        return resolveType(position);
    }

    public int resolveType(int position) {
        return 0;
    }

    public Object getExtra(int position) {
        return null;
    }
}
