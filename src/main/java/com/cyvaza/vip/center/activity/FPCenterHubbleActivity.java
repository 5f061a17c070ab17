/*
 * Shows a static titled page built from the hubble layout, with no data loading and no response
 * handling.
 */
package com.cyvaza.vip.center.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.cyvaza.vip.center.R;
import com.cyvaza.vip.center.base.FPCenterBaseTitleActivity;

import org.json.JSONObject;

/**
 * 描述：我的泡泡
 *
 */
public class FPCenterHubbleActivity extends FPCenterBaseTitleActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        /* --------------------------------------------- 初始化Window ------------------------------------------------------*/
        initTitleBar();
            /* --------------------------------------------- 初始化内容 ------------------------------------------------------*/
        super.onCreate(savedInstanceState);
        setTitle("我的泡泡");
        // The inflated view is added to the base page's content area and not kept; nothing here
        // reads it later.
        View hubbleView = LayoutInflater.from(this).inflate(R.layout.fp_center_activity_hubble, null);
        addViews(hubbleView);
    }

    /**
     * Empty; this page sends no requests of its own.
     */
    @Override
    public void onResponse(JSONObject result) {

    }

}
