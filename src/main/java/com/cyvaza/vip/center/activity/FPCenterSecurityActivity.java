/*
 * Shows the account and security page. onCreate inflates its layout into the titled base page and
 * passes that view, with this activity, to SecurityPresenter, which is not kept.
 */
package com.cyvaza.vip.center.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.cyvaza.vip.center.R;
import com.cyvaza.vip.center.base.FPCenterBaseTitleActivity;
import com.sdk.center.SecurityPresenter;

/**
 * 描述：账号与安全
 */
public class FPCenterSecurityActivity extends FPCenterBaseTitleActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* --------------------------------------------- 初始化Window ------------------------------------------------------*/
        initTitleBar();
            /* --------------------------------------------- 初始化内容 ------------------------------------------------------*/
        View accountSecurityView = LayoutInflater.from(this).inflate(R.layout.fp_center_activity_security, null);
        addViews(accountSecurityView);
        setTitle("账号与安全");
        // No reference to the presenter is kept, so later code in this activity cannot reach it.
        new SecurityPresenter(accountSecurityView, this);

    }

}
