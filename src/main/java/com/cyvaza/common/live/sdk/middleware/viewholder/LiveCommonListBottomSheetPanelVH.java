/*
 * Holds one text row of a bottom-sheet list and forwards clicks on the whole row to a settable
 * item listener, together with the holder's adapter position.
 */
package com.cyvaza.common.live.sdk.middleware.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.common.live.middleware.R;
import com.sdk.click.ViewClickListener;
import com.sdk.imagepicker.StringUtils;
import com.sdk.listener2.OnItemClickListener;

/**
 * 直播间公共列表弹出框VH
 */
public class LiveCommonListBottomSheetPanelVH extends RecyclerView.ViewHolder {
    public final TextView contentText;
    public OnItemClickListener listener;

    public LiveCommonListBottomSheetPanelVH(@NonNull View itemView) {
        super(itemView);
        contentText = itemView.findViewById(R.id.tv_panel_item_content);

        itemView.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // Clicks before setListener are dropped; getAdapterPosition can be
                // RecyclerView.NO_POSITION (-1) while the item is being removed, and that value is
                // passed on as is.
                if (null != listener)
                    listener.onItemClick(getAdapterPosition(), view);
            }
        });
    }

    public void setContent(String content) {
        // Null or empty content clears the text, so a recycled holder does not
        // keep showing an earlier row's text.
        if (!StringUtils.isEmpty(content)) {
            contentText.setText(content);
        } else {
            contentText.setText("");
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
