/*
 * Shows the medal page. onCreate inflates the layout into the titled base page and builds a
 * MedalSection. updateMedalCount asks that section to show a dialog for a medal id and count.
 */
package com.cyvaza.vip.center.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.cyvaza.vip.center.R;
import com.cyvaza.vip.center.base.FPCenterBaseTitleActivity;
import com.sdk.center.MedalSection;

import org.json.JSONObject;

/**
 * 描述：我的勋章
 *
 */
public class FPCenterMedalActivity extends FPCenterBaseTitleActivity {
    /**
     * Null until onCreate; updateMedalCount depends on it.
     */
    public MedalSection medalHelper;

    /**
     * Only shows a dialog through the section; no count is stored in this activity.
     */
    public void updateMedalCount(int medalId, int medalNum) {
        medalHelper.showMedalDialog(medalId,medalNum);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        View wrapper = LayoutInflater.from(this).inflate(R.layout.fp_center_activity_medal, null);
        addViews(wrapper);
        setTitle("我的勋章");
        medalHelper = new MedalSection(this,this,wrapper);
    }

    @Override
    public void onResponse(JSONObject result) {

    }
}
