/*
 * Hosts the personal-info approval page. onCreate prepares the status and title bars, sets the
 * inflated approval layout as the whole content view, and passes that root to ApproveMsgHelper.
 */
package com.cyvaza.vip.center.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.cyvaza.vip.center.R;
import com.cyvaza.vip.framework.base.activity.FPBaseActivityTemplate;
import com.sdk.center.ApproveMsgHelper;

import org.json.JSONObject;

/**
 * 描述：个人信息-认证页面
 *
 */
public class FPCenterApproveActivity extends FPBaseActivityTemplate{
    /* --------------------------------------------- 初始化View ------------------------------------------------------*/
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        initTitleBar();
        View wrapper = LayoutInflater.from(this).inflate(R.layout.fp_center_activity_approve, null);
        setContentView(wrapper);
        // No reference to the helper is kept, so this activity cannot reach it after onCreate.
        new ApproveMsgHelper(this,wrapper);
    }

    /**
     * Left empty; responses are not handled at the activity level.
     */
    @Override
    public void onResponse(JSONObject result) {

    }
}
