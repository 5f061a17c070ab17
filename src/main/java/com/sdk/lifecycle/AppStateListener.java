/*
 * Two callbacks, one for each direction of the foreground and background switch.
 */
package com.sdk.lifecycle;

/**
 * App 前后台切换的监听（MageApplication.a(AppStateListener) 注册）
 */
public interface AppStateListener {

    void onForeground();

    void onBackground();
}
