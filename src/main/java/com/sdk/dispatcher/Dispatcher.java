/*
 * Keeps ordered, duplicate-free lists of page callbacks and tags, and fans state changes and
 * destruction out to the callbacks in the order they were added.
 */
package com.sdk.dispatcher;

import com.sdk.lifecycle.ActivityCallback;

import java.util.ArrayList;

/**
 * 页面的消息派发器：保存页面标签和通知回调，把页面状态变化和摧毁派发给回调
 */
public class Dispatcher {

    public final ArrayList<ActivityCallback> callbacks = new ArrayList<>();

    public final ArrayList<String> tags = new ArrayList<>();

    public void addCallback(ActivityCallback callback) {
        // contains uses equals, so adding the same callback twice keeps one entry.
        if (!callbacks.contains(callback))
            callbacks.add(callback);
    }

    public void removeCallback(ActivityCallback callback) {
        callbacks.remove(callback);
    }

    public void registerTag(String tag) {
        if (!tags.contains(tag))
            tags.add(tag);
    }

    public void resume() {
        dispatchState(ActivityCallback.STATE_RESUMED);
    }

    public void pause() {
        dispatchState(ActivityCallback.STATE_PAUSED);
    }

    public void stop() {
        dispatchState(ActivityCallback.STATE_STOPPED);
    }

    public void destroy() {
        // Loops over a copy so callbacks may remove themselves during onDestroy; both lists are
        // then cleared, leaving the dispatcher empty.
        for (ActivityCallback callback : new ArrayList<>(callbacks))
            callback.onDestroy();
        clear();
    }

    public void clear() {
        callbacks.clear();
        tags.clear();
    }

    private void dispatchState(int state) {
        for (ActivityCallback callback : new ArrayList<>(callbacks))
            callback.onStateChanged(state);
    }
}
