package com.sdk.intent;

import android.content.Intent;

public class IntentUtils {

    /** The string extra under key; null when the intent or the extra is missing. */
    public static String getString(String key, Intent intent) {
        return intent == null ? null : intent.getStringExtra(key);
    }
}
