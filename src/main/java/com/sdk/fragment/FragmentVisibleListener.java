/*
 * Subclasses implement both callbacks; the constructor's fragment stays reachable through a public
 * field.
 */
package com.sdk.fragment;

import androidx.fragment.app.Fragment;

/**
 * Fragment 对用户可见/不可见时的回调
 */
public abstract class FragmentVisibleListener {

    public Fragment fragment;

    public FragmentVisibleListener(Fragment fragment) {
        this.fragment = fragment;
    }

    public abstract void onVisible();

    public abstract void onInvisible();
}
