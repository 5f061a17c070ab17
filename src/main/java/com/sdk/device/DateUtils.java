/*
 * Formats epoch times in the default locale and shortens chat labels for times in the current year
 * or day.
 */
package com.sdk.device;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String formatDate(long millis, String pattern) {
        // A new SimpleDateFormat per call means no formatter is shared between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** Chat time label from seconds: "HH:mm" today, "MM-dd HH:mm" this year, else "yyyy-MM-dd HH:mm". */
    public static String formatTime(long seconds) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(seconds * 1000L);
        if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
            return formatDate(time.getTimeInMillis(), "yyyy-MM-dd HH:mm");
        }
        // Reached only with equal years, so the same day number in another year never gives the
        // short form.
        if (now.get(Calendar.DAY_OF_YEAR) != time.get(Calendar.DAY_OF_YEAR)) {
            return formatDate(time.getTimeInMillis(), "MM-dd HH:mm");
        }
        return formatDate(time.getTimeInMillis(), "HH:mm");
    }
}
