/*
 * Subclasses supply the item count and the text of each index; getItemView binds one index at a
 * time into a new or recycled view. It keeps every text view it has bound in itemViews, so callers
 * can reach them later. The text size is set on each bind from currentIndex, so a change to
 * currentIndex shows on views bound after it.
 */
package com.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaza.vip.framework.wheelwidget.FPTextViewForWheel;

import java.util.ArrayList;

/**
 * Item views of a wheel: each is inflated from the item layout and shows the item's text, larger
 * for the current index. With formatText the text goes through FPTextViewForWheel.setFormatText.
 */
public abstract class BaseWheelTextAdapter {

    public Context context;
    public LayoutInflater inflater;
    public int itemResource;
    public int itemTextResource;
    public int currentIndex;
    public int selectedSize;
    public int normalSize;
    public boolean formatText;

    // 已创建的文字控件
    public ArrayList<View> itemViews = new ArrayList<>();

    public BaseWheelTextAdapter(Context context, int itemResource, int itemTextResource, int currentIndex,
                                int selectedSize, int normalSize, boolean formatText) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
        this.currentIndex = currentIndex;
        this.selectedSize = selectedSize;
        this.normalSize = normalSize;
        this.formatText = formatText;
    }

    public abstract int getItemsCount();

    public abstract CharSequence getItemText(int index);

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    public ArrayList<View> getItemViews() {
        return itemViews;
    }

    public View getItemView(int index, View convertView, ViewGroup parent) {
        // A recycled convertView is rebound as it is; only when none is given is a new one
        // inflated from itemResource, without attaching it to parent.
        View view = convertView != null ? convertView : inflater.inflate(itemResource, parent, false);
        // itemTextResource 0 means the item layout's root is itself the TextView.
        TextView textView = itemTextResource == 0 ? (TextView) view : (TextView) view.findViewById(itemTextResource);
        textView.setTextSize(index == currentIndex ? selectedSize : normalSize);
        // formatText requires that text view to be an FPTextViewForWheel, or the cast throws
        // ClassCastException.
        if (formatText) {
            ((FPTextViewForWheel) textView).setFormatText(getItemText(index));
        } else {
            textView.setText(getItemText(index));
        }
        // The contains check keeps a reused view in the list only once, so the list grows only
        // with text views not seen before.
        if (!itemViews.contains(textView)) {
            itemViews.add(textView);
        }
        return view;
    }
}
