/*
 * Binds one photo thumbnail in the user profile screen's selector strip. loadData shows the
 * selected photo at full scale and every other one at 80%, then loads its URL. A tap on the image
 * passes this row's adapter position to the hosting FPUserProfileActivity's setCurrentTab.
 * findViews must run before loadData, which uses the imageView it sets.
 */
package com.cyvaza.vip.framework.profile.presenter.holder;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import syvelio.app.effect.image.round.RoundedImageView;
import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.vip.framework.R;
import com.cyvaza.vip.framework.profile.FPUserProfileActivity;
import com.sdk.glide.ImageLoader;
import com.sdk.profile2.PhotoInfo;

/**
 * 照片选择器-元组
 */
public class FPPhotoThumbnailHolder extends MageViewHolderForActivity<FPUserProfileActivity, PhotoInfo> implements View.OnClickListener {
    public static final int LAYOUT_ID = R.layout.fp_user_profile_photo_selector_layout;
    public RoundedImageView imageView;

    public FPPhotoThumbnailHolder(@NonNull Activity activity, @NonNull View convertView) {
        super(activity, convertView);
    }

    @Override
    public void findViews() {
        imageView = (RoundedImageView) findViewById(R.id.selector_item);
        imageView.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // Both branches set the scale, so a recycled holder never keeps the previous row's size.
        if (getData().isSelected()) {
            imageView.setScaleX(1f);
            imageView.setScaleY(1f);
        } else {
            imageView.setScaleX(0.8f);
            imageView.setScaleY(0.8f);
        }
        ImageLoader.with(imageView).load(getData().getUrl()).into(imageView);
    }

    @Override
    public void onClick(View v) {
        if (R.id.selector_item == v.getId())
            getActivity().setCurrentTab(getAdapterPosition());
    }
}
