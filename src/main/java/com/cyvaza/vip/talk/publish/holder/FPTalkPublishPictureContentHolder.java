/*
 * Binds one cell of a picture-picking grid to a PublishImageBean and sends taps back to the owning
 * FPTalkPublishContentPictureActivity. loadData relies on the two image views that findViews looks
 * up. It draws either an add tile (type 1, delete hidden) or the bean's image path with rounded
 * corners and a visible delete button. A delete tap passes the cell's layout position to
 * updateSelection, and a tap on the add tile calls bindViews.
 */
package com.cyvaza.vip.talk.publish.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.vip.talk.R;
import com.cyvaza.vip.talk.publish.FPTalkPublishContentPictureActivity;
import com.sdk.glide.ImageLoader;
import com.sdk.imageoption.ImageOptions;
import com.sdk.talk2.PublishImageBean;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class FPTalkPublishPictureContentHolder extends MageViewHolderForActivity<FPTalkPublishContentPictureActivity, PublishImageBean> implements View.OnClickListener {

    public static final int LAYOUT_ID = R.layout.fp_talk_publish_activity_choose_image_item;

    public ImageView itemImage;

    public ImageView itemDelete;

    public FPTalkPublishPictureContentHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        itemImage = (ImageView) findViewById(R.id.fp_talk_publish_rec_image_item);
        itemDelete = (ImageView) findViewById(R.id.fp_talk_publish_rec_image_delete_item);
        // One listener serves both views, and onClick tells them apart by view id.
        itemImage.setOnClickListener(this);
        itemDelete.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // Type 1 marks the add tile, and any other type is drawn as a picked image.
        if (getData().getType() == 1) {
            itemImage.setImageDrawable(getActivity().getDrawable(R.drawable.fp_talk_publish_add));
            // The delete button is hidden so the add tile cannot be removed. loadData sets
            // visibility in both branches, so a recycled cell never keeps the other state.
            itemDelete.setVisibility(View.GONE);
        } else {
            itemDelete.setVisibility(View.VISIBLE);
            // Glide's RoundedCorners takes a radius in pixels, so corners are rounded by 26 px
            // whatever the screen density.
            ImageLoader.with(getActivity()).load(getData().getImagePath()).apply(ImageOptions.withTransform(new RoundedCorners(26))).into(itemImage);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fp_talk_publish_rec_image_delete_item) {
            // getLayoutPosition is read at tap time, so the activity gets the cell's current
            // position even after the holder has been rebound to another row.
            getActivity().updateSelection(getLayoutPosition());
        }

        if (view.getId() == R.id.fp_talk_publish_rec_image_item) {
            // Only a tap on the '+' tile (type 1, the first cell) reaches bindViews(). Taps on other images are ignored.
            if (getData().getType() == 1) {
                getActivity().bindViews();
            }
        }
    }
}
