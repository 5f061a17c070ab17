/*
 * Pages register actions with registerSystemReceiver and get each matching Intent, with its
 * action, in onBroadcastReceived.
 */
package com.sdk.broadcast;

import android.content.Intent;

/**
 * 页面的广播注册与统一接收（Activity 与 Fragment 共用）
 */
public interface BroadcastHandler {

    void registerSystemReceiver(String... actions);

    void onBroadcastReceived(String action, Intent intent);
}
