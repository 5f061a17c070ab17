/*
 * Shows a static offline-store page. onCreate adds the main layout to the titled base page's
 * content area and the right-side layout to its title area, then sets the title colour and text.
 * No presenter is attached and no responses are handled.
 */
package com.cyvaza.vip.center.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.cyvaza.vip.center.R;
import com.cyvaza.vip.center.base.FPCenterBaseTitleActivity;

import org.json.JSONObject;

/**
 * 描述：线下门店
 *
 */
public class FPCenterOfflineShopActivity extends FPCenterBaseTitleActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        View offineShopView = LayoutInflater.from(this).inflate(R.layout.fp_center_activity_offline_shop, null);
        View right = LayoutInflater.from(this).inflate(R.layout.fp_center_activity_offline_shop_right, null);
        addViews(offineShopView);
        addRightViews(right);
        // The colour comes from resources, so it follows the app's color_f1f1f1 definition.
        setTitleColor(getResources().getColor(R.color.color_f1f1f1));
        setTitle("线下门店");
    }

    @Override
    public void onResponse(JSONObject result) {

    }

}
