/*
 * Holds one row of the bottom-sheet list: a text view for the item, and a click handler that
 * reports the row's adapter position to the listener the adapter last bound.
 */
package com.cyvaza.vip.framework.picker.common;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.vip.framework.R;
import com.sdk.callback3.OnChildClickListener;
import com.sdk.click.ViewClickListener;
import com.sdk.imagepicker.StringUtils;

public class FPCommonListBottomSheetPanelVH extends RecyclerView.ViewHolder {

    public final TextView contentView;
    public OnChildClickListener itemClickListener;

    public FPCommonListBottomSheetPanelVH(@NonNull View itemView) {
        super(itemView);
        contentView = itemView.findViewById(R.id.tv_panel_item_content);

        // getAdapterPosition is read on each click, so the reported index follows the row's
        // current binding after the holder is reused.
        itemView.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onChildClick(getAdapterPosition(), v);
                }
            }
        });
    }

    public void setContent(String content) {
        // Null or empty content clears the text.
        if (!StringUtils.isEmpty(content)) {
            this.contentView.setText(content);
        } else {
            this.contentView.setText("");
        }
    }

    /**
     * The adapter replaces this on every bind; a null listener makes taps do nothing.
     */
    public void setItemClickListener(OnChildClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
