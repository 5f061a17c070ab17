/*
 * Shows the user's blacklist. onCreate inflates the list layout into the titled base page and
 * creates a BlackListHelper. onCountChanged asks that helper to remove the entry at a given
 * position.
 */
package com.cyvaza.vip.center.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.cyvaza.vip.center.R;
import com.cyvaza.vip.center.base.FPCenterBaseTitleActivity;
import com.sdk.center.BlackListHelper;

/**
 * 描述：我的黑名单
 */
public class FPCenterBlackListActivity extends FPCenterBaseTitleActivity {
    /**
     * Assigned in onCreate; onCountChanged relies on it being non-null.
     */
    public BlackListHelper blackListHelper;

    public void onCountChanged(int position) {
        // position is passed on without any bounds check here.
        blackListHelper.removeItem(position);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        View wrapper = LayoutInflater.from(this).inflate(R.layout.fp_center_activity_blacklist, null);
        addViews(wrapper);
        setTitle("黑名单");
        blackListHelper = new BlackListHelper(this, wrapper, this);
    }
}
