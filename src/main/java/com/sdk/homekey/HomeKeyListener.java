/*
 * Contract for pages that register a receiver and react to both key presses.
 */
package com.sdk.homekey;

/**
 * HOME 键与最近任务键的监听（MageHomeKeyListenerActivity）
 */
public interface HomeKeyListener {

    void registerHomeKeyReceiver();

    void unregisterHomeKeyReceiver();

    void onHomeKeyPressed();

    void onRecentAppsPressed();
}
