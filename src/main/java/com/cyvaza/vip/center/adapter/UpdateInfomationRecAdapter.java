/*
 * Shows profile fields as rows of icon, title and content text, with an optional eye icon whose
 * image reflects an open or closed state. Each bound row forwards taps to the InfoActionListener
 * with its position and a flag saying whether the eye or the content was tapped. The adapter never
 * changes the items itself, so updating data and refreshing are left to the listener.
 */
package com.cyvaza.vip.center.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.vip.center.R;
import com.sdk.fpcenter.UserInfoBean;
import com.sdk.glide.ImageLoader;

import java.util.List;

public class UpdateInfomationRecAdapter extends RecyclerView.Adapter<UpdateInfomationRecAdapter.InfomationViewHolder> {


    /**
     * Held by reference; this adapter only reads it.
     */
    public List<UserInfoBean.InfoDataBean> items;
    public Context context;
    public InfoActionListener listener;

    public UpdateInfomationRecAdapter(List<UserInfoBean.InfoDataBean> mlist, Context context, InfoActionListener listener) {

        this.items = mlist;
        this.context = context;
        this.listener = listener ;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull InfomationViewHolder holder, final int position) {

        ImageLoader.with(context).load(items.get(position).getIcon()).into(holder.iconView);
        holder.titleView.setText(items.get(position).getTitle());


        // Both branches set visibility because holders are reused. Without that, a row with no
        // eye, bound into a holder that last showed one, would keep the eye visible.
        if (!items.get(position).isShowEye()) {
            holder.eyeView.setVisibility(View.GONE);
        } else {
            holder.eyeView.setVisibility(View.VISIBLE);
            // The eye image comes from the item itself, chosen by isOpenEye, and is not toggled
            // locally.
            if (!items.get(position).isOpenEye()) {
                ImageLoader.with(context).load(items.get(position).getCloseEyeIcon()).into(holder.eyeView);
            } else {
                ImageLoader.with(context).load(items.get(position).getOpenEyeIcon()).into(holder.eyeView);

            }

        }
        // Text colour is also set in both cases for the same reuse reason: the color_A2A2A8
        // resource when the item is not selected, color_333333 when it is.
        if (!items.get(position).isSelect()) {
            holder.contentView.setTextColor(context.getResources().getColor(R.color.color_A2A2A8));

        } else {
            holder.contentView.setTextColor(context.getResources().getColor(R.color.color_333333));

        }

        holder.contentView.setText(items.get(position).getContent());
        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false marks a tap on the content text; the eye listener below passes true.
                listener.onInfoAction(position , false );
            }
        });

        // This listener is set even when the eye is GONE, but a gone view receives no touches, so
        // no eye event arrives for those rows.
        holder.eyeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onInfoAction(position , true );

            }
        });


    }

    @NonNull
    @Override
    public InfomationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Passing parent with attachToRoot false applies the row layout's own layout_ attributes
        // and leaves attaching the view to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.fp_center_updateinfomation_rec_adapter, parent, false);


        return new InfomationViewHolder(view);
    }


    public class InfomationViewHolder extends RecyclerView.ViewHolder {


        public final TextView contentView;
        public final ImageView iconView;
        public final ImageView eyeView;
        public final TextView titleView;

        public InfomationViewHolder(@NonNull View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.userinfomatipn_content_text);
            iconView = itemView.findViewById(R.id.userinfomatipn_image_icon);
            eyeView = itemView.findViewById(R.id.userinfomatipn_image_eye_icon);
            titleView = itemView.findViewById(R.id.userinfomatipn_content_title);
        }
    }


    public interface InfoActionListener {
        void onInfoAction(int position, boolean isEyeClicked);
    }

}
