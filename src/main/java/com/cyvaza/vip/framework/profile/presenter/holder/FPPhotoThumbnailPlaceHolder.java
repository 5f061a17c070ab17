/*
 * Holds a selector row that binds no data: neither hook touches a view, so what appears comes from
 * LAYOUT_ID alone, and the raw base type leaves activity and data untyped.
 */
package com.cyvaza.vip.framework.profile.presenter.holder;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.vip.framework.R;

/**
 * 照片选择器-占位符
 */
public class FPPhotoThumbnailPlaceHolder extends MageViewHolderForActivity {
    public static final int LAYOUT_ID = R.layout.fp_user_profile_photo_placeholder;

    public FPPhotoThumbnailPlaceHolder(@NonNull Activity activity, @NonNull View convertView) {
        super(activity, convertView);
    }

    @Override
    public void findViews() {

    }

    @Override
    public void loadData() {

    }

}
