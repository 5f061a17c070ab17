/*
 * Forwards activity result, configuration change, saved-state and finish events to listeners in
 * the order they were added; tags are only collected and cleared here.
 */
package com.sdk.event;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * 原生事件管理器：把页面的结果、配置变化、状态保存和结束事件转给监听者
 */
public class Manager {

    public final ArrayList<NativeEventListener> listeners = new ArrayList<>();

    public final ArrayList<String> tags = new ArrayList<>();

    public void addListener(NativeEventListener listener) {
        // null is ignored and equal listeners are kept once.
        if (listener != null && !listeners.contains(listener))
            listeners.add(listener);
    }

    public void removeListener(NativeEventListener listener) {
        listeners.remove(listener);
    }

    public void addTag(String tag) {
        if (!tags.contains(tag))
            tags.add(tag);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Iterating over a copy lets a listener add or remove listeners during delivery without
        // ConcurrentModificationException; such changes take effect from the next event.
        for (NativeEventListener listener : new ArrayList<>(listeners))
            listener.onActivityResult(requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (NativeEventListener listener : new ArrayList<>(listeners))
            listener.onConfigurationChanged(newConfig);
    }

    public void onSaveInstanceState(Bundle outState) {
        for (NativeEventListener listener : new ArrayList<>(listeners))
            listener.onSaveInstanceState(outState);
    }

    public void onFinish() {
        for (NativeEventListener listener : new ArrayList<>(listeners))
            listener.onFinish();
    }

    public void release() {
        // Listeners are dropped without being told.
        listeners.clear();
        tags.clear();
    }
}
