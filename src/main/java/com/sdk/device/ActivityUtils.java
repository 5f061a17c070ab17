package com.sdk.device;

import android.app.Activity;

public class ActivityUtils {

    /** True when the activity is null, finishing or destroyed. */
    public static boolean isInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
