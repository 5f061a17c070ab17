/*
 * Decides whether a key press is consumed: only back-key events with a repeat count above 0 are,
 * so the first back press still passes through.
 */
package com.sdk.keyevent;

import android.app.Activity;
import android.view.KeyEvent;

/**
 * 统一的实体按键处理
 */
public class KeyEventHandler {

    /**
     * 长按返回键产生的重复事件被吞掉，避免一次长按连续关闭多个页面
     *
     * @return 事件已处理时为 true
     */
    public static boolean handleKeyDown(Activity activity, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && event != null && event.getRepeatCount() > 0;
    }
}
