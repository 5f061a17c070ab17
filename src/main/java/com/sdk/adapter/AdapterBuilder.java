package com.sdk.adapter;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.sdk.itemtype.ItemTypeResolver;

import syvelio.framework.adapter.template.AdapterForActivity;
import syvelio.framework.adapter.template.AdapterForFragment;

/**
 * Starts a list adapter for an Activity or a Fragment; the data source and the holders are then
 * set on the adapter it returns.
 */
public class AdapterBuilder {

    public static AdapterForActivity create(Activity activity, ItemTypeResolver resolver) {
        return new AdapterForActivity(activity, resolver);
    }

    public static AdapterForFragment create(Fragment fragment, ItemTypeResolver resolver) {
        return new AdapterForFragment(fragment, resolver);
    }

    public static AdapterForActivity with(Activity activity, ItemTypeResolver resolver) {
        return create(activity, resolver);
    }

    public static AdapterForFragment forFragment(Fragment fragment, ItemTypeResolver resolver) {
        return create(fragment, resolver);
    }
}
