/*
 * Binds one DataItem as a row of the self profile list: an icon, a title and a tips line.
 * findViews caches the three views once, and loadData, which needs them, fills them from the
 * current item.
 */
package com.cyvaza.vip.framework.profile.presenter.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.vip.framework.R;
import com.cyvaza.vip.framework.profile.FPUserProfileActivity;
import com.sdk.data.DataItem;

public class FPSelfProfileItemHolder extends MageViewHolderForActivity<FPUserProfileActivity, DataItem> {
    public static final int LAYOUT_ID = R.layout.fp_self_profile_item_layout;
    public ImageView imageView;
    public TextView textView;
    public TextView textViewTips;

    public FPSelfProfileItemHolder(@NonNull Activity activity, @NonNull View convertView) {
        super(activity, convertView);
    }

    @Override
    public void findViews() {
        imageView = (ImageView) findViewById(R.id.item_icon);
        textView = (TextView) findViewById(R.id.item_content);
        textViewTips = (TextView) findViewById(R.id.item_content_tips);
    }

    @Override
    public void loadData() {
        // The item's index is used directly as a drawable resource ID, so it must hold a drawable
        // resource value, not a list position.
        imageView.setImageResource(getData().getIndex());
        textView.setText(getData().getTitle());
        textViewTips.setText(getData().getContent());
    }
}
