/*
 * Bundles an activity, a view and a context in public fields, which are set once by the
 * constructor.
 */
package com.sdk.center;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class PageContext {

    public Activity activity;
    public Context context;
    public View view;

    public PageContext(Activity activity, View view, Context context) {
        this.activity = activity;
        this.context = context;
        this.view = view;
    }
}
