/*
 * Sets a translucent status bar with dark icons, inflates the action list layout with no parent
 * and sets it as the content. The root view is handed to a new ActivityListPresenter, which is not
 * kept in a field. The a(JSONObject) override does nothing.
 */
package com.cyvaza.vip.framework.action;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.cyvaza.vip.framework.R;
import com.cyvaza.vip.framework.base.activity.FPBaseActivityTemplate;
import com.sdk.activity.ActivityListPresenter;

import org.json.JSONObject;

public class FPFrameworkActionActicity extends FPBaseActivityTemplate {
    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarDarkFont();
        setTranslucentStatusBar();
        View rootView = LayoutInflater.from(this).inflate(R.layout.fp_framework_action_activity, null);
        this.setContentView(rootView);

        new ActivityListPresenter(this, rootView);
    }

    @Override
    public void a(JSONObject result) {

    }
}
