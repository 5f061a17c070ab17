/*
 * Relays each Fragment lifecycle callback to every registered listener in registration order. Each
 * relay loops over a snapshot of the list, so a listener may add or remove listeners, itself
 * included, while it is being called; such changes take effect from the next callback. onDetach
 * ends the chain by clearing all listeners once they have been notified.
 */
package com.sdk.lifecycle;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

/**
 * 把 Fragment 的生命周期转给所有 LifecycleListener
 */
public class LifecycleDelegate {

    public final ArrayList<LifecycleListener> listeners = new ArrayList<>();

    public String tag;

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void addLifecycleListener(LifecycleListener listener) {
        // The contains check keeps each listener registered once, so it is not called twice per
        // event; sameness is decided by equals.
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    public void removeLifecycleListener(LifecycleListener listener) {
        listeners.remove(listener);
    }

    private ArrayList<LifecycleListener> copy() {
        // Snapshot copy: looping over listeners directly would throw
        // ConcurrentModificationException if a listener registered or unregistered during the
        // loop.
        return new ArrayList<>(listeners);
    }

    public void onAttach(Context context) {
        for (LifecycleListener l : copy()) l.onAttach(context);
    }

    public void onCreate(Bundle savedInstanceState) {
        for (LifecycleListener l : copy()) l.onCreate(savedInstanceState);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        for (LifecycleListener l : copy()) l.onViewCreated(view, savedInstanceState);
    }

    public void onStart() {
        for (LifecycleListener l : copy()) l.onStart();
    }

    public void onResume() {
        for (LifecycleListener l : copy()) l.onResume();
    }

    public void onPause() {
        for (LifecycleListener l : copy()) l.onPause();
    }

    public void onStop() {
        for (LifecycleListener l : copy()) l.onStop();
    }

    public void onDestroyView() {
        for (LifecycleListener l : copy()) l.onDestroyView();
    }

    public void onDestroy() {
        for (LifecycleListener l : copy()) l.onDestroy();
    }

    public void onDetach() {
        for (LifecycleListener l : copy()) l.onDetach();
        // Cleared only after the loop so every listener still hears onDetach; a reattached
        // fragment must register its listeners again.
        listeners.clear();
    }

    public void onHiddenChanged(boolean hidden) {
        for (LifecycleListener l : copy()) l.onHiddenChanged(hidden);
    }

    public void onUserVisibleHint(boolean isVisibleToUser) {
        for (LifecycleListener l : copy()) l.onUserVisibleHint(isVisibleToUser);
    }
}
