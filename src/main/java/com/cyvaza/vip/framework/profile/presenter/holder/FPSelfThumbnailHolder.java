/*
 * Binds one photo thumbnail in the self profile screen's selector strip, typed to
 * FPSelfProfileActivity. loadData sizes the image by its selected flag and loads its URL. A tap
 * hands this row's adapter position to the activity's setCurrentTab.
 */
package com.cyvaza.vip.framework.profile.presenter.holder;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import syvelio.app.effect.image.round.RoundedImageView;
import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.vip.framework.R;
import com.cyvaza.vip.framework.profile.FPSelfProfileActivity;
import com.sdk.glide.ImageLoader;
import com.sdk.profile2.PhotoInfo;

public class FPSelfThumbnailHolder extends MageViewHolderForActivity<FPSelfProfileActivity, PhotoInfo> implements View.OnClickListener {
    public static final int LAYOUT_ID = R.layout.fp_user_profile_photo_selector_layout;
    public RoundedImageView imageView;

    public FPSelfThumbnailHolder(@NonNull Activity activity, @NonNull View convertView) {
        super(activity, convertView);
    }

    @Override
    public void findViews() {
        imageView = (RoundedImageView) findViewById(R.id.selector_item);
        imageView.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // The selected photo is drawn at full size and the others at 80%; setting both cases keeps
        // a recycled view from carrying over the old scale.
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
