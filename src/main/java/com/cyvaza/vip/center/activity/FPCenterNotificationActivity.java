/*
 * Shows one switch that reflects whether the system allows this app's notifications. Tapping it
 * opens the system notification settings through BroadcastSender rather than toggling anything
 * locally. onResume then rereads the enabled state, so the switch catches up with whatever the
 * user changed there.
 */
package com.cyvaza.vip.center.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.cyvaza.vip.center.R;
import com.cyvaza.vip.center.base.FPCenterBaseTitleActivity;
import com.cyvaza.vip.framework.view.OnOffView;
import com.sdk.broadcast.BroadcastSender;

/**
 * 描述：通知设置
 *
 */
public class FPCenterNotificationActivity extends FPCenterBaseTitleActivity {
    /**
     * Looked up by id after addViews, so it is null until onCreate reaches that point.
     */
    public OnOffView notificationSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /* --------------------------------------------- 初始化Window ------------------------------------------------------*/
        initTitleBar();
            /* --------------------------------------------- 初始化内容 ------------------------------------------------------*/
        setTitle("通知设置");
        View inflate = LayoutInflater.from(this).inflate(R.layout.fp_center_activity_notification, null);
        addViews(inflate);
        /* --------------------------------------------- 初始化开关 ------------------------------------------------------*/
        notificationSwitch = (OnOffView) findViewById(R.id.fp_center_setting_notification_onoffview);
        notificationSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing changes locally; the new state only shows when onResume runs on return.
                BroadcastSender.openNotificationSettings(FPCenterNotificationActivity.this);
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        boolean b = BroadcastSender.isNotificationEnabled(this);
        // Set from the current enabled flag on every resume, including the first one right after
        // onCreate.
        notificationSwitch.setDefOff(b);
    }
}
