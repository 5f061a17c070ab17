/*
 * Callback pair that receives a status key and its view when that status page shows or hides.
 */
package com.sdk.status;

import android.view.View;

/**
 * PageStatusLayout 切换状态页时的回调
 */
public interface StatusViewChangeListener {

    void onStatusViewShow(String status, View view);

    void onStatusViewHide(String status, View view);
}
