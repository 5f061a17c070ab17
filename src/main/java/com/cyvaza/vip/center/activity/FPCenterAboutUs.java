/*
 * Shows the about-us page. onCreate sets up the title bar, inflates the about-us layout into the
 * base page's content area with addViews, and hands that view to AboutUsHelper, which fills in the
 * page.
 */
package com.cyvaza.vip.center.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.cyvaza.vip.center.R;
import com.cyvaza.vip.center.base.FPCenterBaseTitleActivity;
import com.sdk.center.AboutUsHelper;

/**
 * 描述：关于我们
 *
 */
public class FPCenterAboutUs extends FPCenterBaseTitleActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        setTitle("关于我们");
        // The view is inflated with no parent, so addViews decides where it is attached.
        View aboutUsView = LayoutInflater.from(this).inflate(R.layout.fp_center_activity_about_us, null);
        addViews(aboutUsView);
        // 初始化整个页面
        new AboutUsHelper(aboutUsView, this, this);

    }
}
