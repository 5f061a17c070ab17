/*
 * Single-method callback handed the view that was clicked.
 */
package com.sdk.listener;

import android.view.View;

/**
 * 应用内通知横幅的点击
 */
public interface NoticeClickListener {

    void onClick(View v);
}
