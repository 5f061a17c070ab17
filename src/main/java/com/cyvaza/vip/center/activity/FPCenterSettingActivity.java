/*
 * Shows the settings page. onCreate sets up the status and title bars, inflates the layout into
 * the base content area and finds the settings list and the logout button. It then creates a
 * SettingPresenter over the same root view.
 */
package com.cyvaza.vip.center.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.vip.center.R;
import com.cyvaza.vip.center.base.FPCenterBaseTitleActivity;
import com.sdk.center.SettingPresenter;

import org.json.JSONObject;

/**
 * 描述：设置页面
 *
 */
public class FPCenterSettingActivity extends FPCenterBaseTitleActivity {
    /**
     * Found in the wrapper before the presenter is built, so it is already set when the presenter
     * is constructed, provided the layout holds this id.
     */
    public RecyclerView settingRecycler;
    public Button logoutButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        /* ------------------------------------------------- 初始化view -------------------------------------------------------*/
        initStatusBar();
        initTitleBar();
        super.onCreate(savedInstanceState);
        setTitle("设置");
        View wrapper = LayoutInflater.from(this).inflate(R.layout.fp_center_activity_setting, null);
        addViews(wrapper);
        settingRecycler = (RecyclerView) wrapper.findViewById(R.id.fp_center_setting_home_rec);
        logoutButton = (Button) wrapper.findViewById(R.id.fp_center_setting_home_login_out);
        // Receives the same wrapper the two public views were found in; no reference to the
        // presenter is kept.
        new SettingPresenter(this, this, wrapper);
    }

    @Override
    public void onResponse(JSONObject result) {

    }

}
