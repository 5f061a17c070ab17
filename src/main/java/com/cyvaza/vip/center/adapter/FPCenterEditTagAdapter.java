/*
 * Lists tag groups with one row per group, each showing the group's name above a flow of its tags
 * drawn by a TagFlowAdapter. A tap on a tag goes to the TagSelectListener as the row position plus
 * the tag's index. The owner uses those two indices to find the tag in groups.
 */
package com.cyvaza.vip.center.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.effect.flow.FlowLayout;
import syvelio.app.effect.flow.TagFlowLayout;

import com.cyvaza.vip.center.R;
import com.sdk.fpcenter.ItemGroupBean;
import com.sdk.log.Logger;
import com.sdk.tagflow.TagFlowAdapter;

import java.util.ArrayList;

/**
 * @Function fp_center 标签适配器
 */

public class FPCenterEditTagAdapter extends RecyclerView.Adapter<FPCenterEditTagAdapter.FPCenterEditTagAdapterHolder> {


    /**
     * Kept by reference, not copied, so the owner's changes to the list appear only after a notify
     * call on this adapter.
     */
    public ArrayList<ItemGroupBean> groups ;
    public Context context;
    public TagSelectListener listener;


    public FPCenterEditTagAdapter(ArrayList<ItemGroupBean> list  ,Context context , TagSelectListener listener) {
        this.groups = list ;
        this.context=context ;
        this.listener=listener ;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }




    @Override
    public void onBindViewHolder(@NonNull FPCenterEditTagAdapterHolder holder, final int position) {


        holder.nameView.setText(groups.get(position).getName());

        Logger.log("fp_log", groups.get(position).getName());

        // The context is cast to Activity here, so an adapter built with any other context throws
        // ClassCastException on the first bind. A new TagFlowAdapter is set on every bind, so a
        // reused row shows only its current group's tags.
        TagFlowAdapter adapter = new TagFlowAdapter((Activity) context, groups.get(position).getItems());

        holder.tagFlowView.setAdapter(adapter);


        holder.tagFlowView.setOnTagClickListener(new TagFlowLayout.c() {
            @Override
            public boolean a(View view, int tagpos, FlowLayout parent) {

                // For example, tapping the third tag in the second row reports (1, 2).
                listener.onTagSelected(position ,tagpos) ;

                return true;
            }
        });



    }

    @NonNull
    @Override
    public FPCenterEditTagAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // With a null parent, the row layout's root layout_ attributes are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.fp_center_tag_adapter, null);

        return new FPCenterEditTagAdapterHolder(view);
    }


    public interface TagSelectListener {
        void onTagSelected(int parentPos, int itemPos);
    }


    public class FPCenterEditTagAdapterHolder extends RecyclerView.ViewHolder {

        public final TextView nameView;
        public final TagFlowLayout tagFlowView;

        public FPCenterEditTagAdapterHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.fp_center_tag_parent_name);
            tagFlowView = itemView.findViewById(R.id.fp_center_tag_parent_tagflow);
        }
    }

}
