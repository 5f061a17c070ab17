/*
 * Feeds the bottom-sheet panel's string list to a RecyclerView, with one
 * FPCommonListBottomSheetPanelVH per row. It keeps its own copy of the items and hands the same
 * click listener to each holder as it binds.
 */
package com.cyvaza.vip.framework.picker.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.base.template.universal.ABUniversalActivity;

import com.cyvaza.vip.framework.R;
import com.sdk.callback3.OnChildClickListener;

import java.util.ArrayList;
import java.util.List;

public class FPCommonListbottomSheetPanelAdapter extends RecyclerView.Adapter<FPCommonListBottomSheetPanelVH> {

    public ABUniversalActivity activity;
    public List<String> items = new ArrayList<>();
    public OnChildClickListener itemClickListener;


    public FPCommonListbottomSheetPanelAdapter(ABUniversalActivity activity) {
        this.activity = activity;
    }

    /**
     * Copies into the existing list instead of keeping the caller's, so later changes to the
     * caller's list do not show until setItems runs again. The caller must then call
     * notifyDataSetChanged, as the panel does.
     */
    public void setItems(List<String> items) {
        if (this.items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
    }

    @Override
    public int getItemCount() {
        return null == this.items ? 0 : this.items.size();
    }

    @NonNull
    @Override
    public FPCommonListBottomSheetPanelVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot set to false, leaving the RecyclerView to add the row itself.
        View itemView = LayoutInflater.from(this.activity)
                .inflate(R.layout.live_common_list_bottom_sheet_panel_item_layout, parent, false);
        FPCommonListBottomSheetPanelVH vh = new FPCommonListBottomSheetPanelVH(itemView);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull FPCommonListBottomSheetPanelVH holder, int position) {
        // Returns early on an empty list, leaving the holder as it was.
        if (this.items == null || this.items.size() <= 0) {
            return;
        }
        holder.setContent(this.items.get(position));
        // Setting the listener at bind time, not at creation, lets a listener set after holders
        // exist still reach rows as they rebind.
        holder.setItemClickListener(this.itemClickListener);
    }

    public void setItemClickListener(OnChildClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
