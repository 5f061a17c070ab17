/*
 * Binds one DataItem as a row of the user profile list. findViews caches an icon, a hide marker
 * and two text views. loadData sets the icon and the tips line, then uses the item's selected flag
 * to choose between showing the hide marker and showing the title.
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

public class FPUserProfileItemHolder extends MageViewHolderForActivity<FPUserProfileActivity, DataItem> {
    public static final int LAYOUT_ID = R.layout.fp_user_profile_item_layout;
    public ImageView ivIcon;

    public ImageView ivHide;
    public TextView tvContent;
    public TextView tvContentTips;

    public FPUserProfileItemHolder(@NonNull Activity activity, @NonNull View convertView) {
        super(activity, convertView);
    }

    @Override
    public void findViews() {
        ivIcon = (ImageView) findViewById(R.id.item_icon);
        ivHide = (ImageView) findViewById(R.id.item_hide);
        tvContent = (TextView) findViewById(R.id.item_content);
        tvContentTips = (TextView) findViewById(R.id.item_content_tips);
    }

    @Override
    public void loadData() {
        // getIndex is taken as a drawable resource ID, not a position.
        ivIcon.setImageResource(getData().getIndex());
        tvContentTips.setText(getData().getContent());
        // 显示隐藏图标时不显示内容文字
        if (getData().isSelected()) {
            ivHide.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.GONE);
        } else {
            ivHide.setVisibility(View.GONE);
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(getData().getTitle());
        }
    }
}
