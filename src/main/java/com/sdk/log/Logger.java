/*
 * Thin static wrappers over android.util.Log, grouped by level: log, d and debug write debug, info
 * and print write info, and error and logError write error.
 */
package com.sdk.log;

import android.util.Log;

/** The app's log facade over android.util.Log; the one-argument forms log under TAG. */
public class Logger {

    public static final String TAG = "Mage";

    /**
     * String.valueOf turns a null message into the text "null", so a null never reaches Log.
     */
    public static void log(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }

    public static void log(String msg) { log(TAG, msg); }

    public static void d(String msg) { log(TAG, msg); }

    public static void debug(String tag, String msg) { log(tag, msg); }

    public static void debug(String msg) { log(TAG, msg); }

    public static void info(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }

    public static void print(String tag, String msg) { info(tag, msg); }

    public static void print(String msg) { info(TAG, msg); }

    public static void error(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }

    public static void logError(String msg) { error(TAG, msg); }
}
