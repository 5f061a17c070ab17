/*
 * Hosts the approval-info page. onCreate inflates its layout and builds an ApproveStepHelper
 * around it. refreshMsgCount later forwards a step level to that helper, which is held in a public
 * field.
 */
package com.cyvaza.vip.center.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.cyvaza.vip.center.R;
import com.cyvaza.vip.framework.base.activity.FPBaseActivityTemplate;
import com.sdk.center.ApproveStepHelper;

import org.json.JSONObject;

/**
 * 描述：个人信息-认证信息页面
 */
public class FPCenterApproveMsgActivity extends FPBaseActivityTemplate {
    /**
     * Null until onCreate runs, so refreshMsgCount must not be called before then.
     */
    public ApproveStepHelper approveMsgHelper;

    /**
     * 设置认证当前步骤
     */
    public void refreshMsgCount(int level){
        // Passes level straight through with no range check; what each level shows is up to the
        // helper.
        approveMsgHelper.setStep(level);
    }


    /**
     * Empty; this page makes no requests whose results it reads.
     */
    @Override
    public void onResponse(JSONObject result) {


    }

    /* -------------------------------------------- 初始化 ------------------------------------------------------*/

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        initTitleBar();
        View wrapper = LayoutInflater.from(this).inflate(R.layout.fp_center_activity_approve_msg, null);
        setContentView(wrapper);
        approveMsgHelper = new ApproveStepHelper(this, wrapper);
    }

}
