/*
 * Logs a throwable's full stack trace at error level and ignores null.
 */
package com.sdk.log;

import android.util.Log;

/**
 * 记录异常
 */
public class ErrorLogger {

    public static void log(Throwable throwable) {
        if (throwable != null)
            Logger.logError(Log.getStackTraceString(throwable));
    }
}
