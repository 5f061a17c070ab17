/*
 * Shows a fixed approval-success screen whose only action is a back control that closes the
 * activity.
 */
package com.cyvaza.vip.center.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.cyvaza.vip.center.R;
import com.cyvaza.vip.framework.base.activity.FPBaseActivityTemplate;

import org.json.JSONObject;

/**
 * 描述：认证成功
 *
 */
public class FPCenterAppriveSuccessActivity extends FPBaseActivityTemplate{

    /* --------------------------------------------- 初始化View ------------------------------------------------------*/
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        initTitleBar();
        // The content is set directly rather than added to a titled wrapper, so the lookup below
        // needs this layout to contain back_all_white.
        setContentView(R.layout.fp_center_activity_approve_success);
        findViewById(R.id.back_all_white).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to whichever screen started this one.
                finish();
            }
        });
    }

    /**
     * Required by the base template; this screen sends no requests of its own to answer.
     */
    @Override
    public void onResponse(JSONObject result) {

    }
}
