/*
 * Receives page state changes as one of the three STATE_ codes, which subclasses must handle, plus
 * an optional destroy notice.
 */
package com.sdk.lifecycle;

/**
 * 页面消息派发器（com.sdk.dispatcher.Dispatcher）的通知回调：页面状态变化与页面摧毁
 */
public abstract class ActivityCallback {

    public static final int STATE_RESUMED = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_STOPPED = 3;

    public void onDestroy() {
    }

    public abstract void onStateChanged(int state);
}
