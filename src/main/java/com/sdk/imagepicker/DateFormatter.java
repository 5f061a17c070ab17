/*
 * Turns a millisecond timestamp into a coarse label relative to the current moment: a localized
 * "today", "this week" or "this month" string, or else a year/month text. formatDate builds two
 * Calendars and tests the three same-period helpers from narrowest to widest, so the first match
 * decides the label.
 */
package com.sdk.imagepicker;

import android.content.Context;

import com.cyvaza.vip.framework.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFormatter {

    public static String formatDate(Context context, long date) {
        String result = null;
        Calendar calendarNow = Calendar.getInstance();
        calendarNow.setTime(new Date());

        Calendar calendarTarget = Calendar.getInstance();
        calendarTarget.setTimeInMillis(date);

        // The order matters: a date from today is also in the same week and month, so testing the
        // day first keeps the narrowest label.
        if (isSameDay(calendarNow, calendarTarget)) {
            result = context.getString(R.string.selector_this_today);
        } else if (isSameWeek(calendarNow, calendarTarget)) {
            result = context.getString(R.string.selector_this_week);
        } else if (isSameMonth(calendarNow, calendarTarget)) {
            result = context.getString(R.string.selector_this_month);
        } else {
            Date d = new Date(date);
            // The pattern uses the default locale and time zone. For example, a timestamp in March
            // gives its year followed by "/03".
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM");
            result = formatter.format(d);
        }

        return result;
    }

    public static boolean isSameMonth(Calendar calendarNow, Calendar calendarTarget) {
        return calendarNow.get(Calendar.YEAR) == calendarTarget.get(Calendar.YEAR)
                && calendarNow.get(Calendar.MONTH) == calendarTarget.get(Calendar.MONTH);
    }

    /**
     * Week boundaries follow the default Calendar's first day of the week, and the YEAR fields
     * must also match.
     */
    public static boolean isSameWeek(Calendar calendarNow, Calendar calendarTarget) {
        return calendarNow.get(Calendar.YEAR) == calendarTarget.get(Calendar.YEAR)
                && calendarNow.get(Calendar.WEEK_OF_YEAR) == calendarTarget.get(Calendar.WEEK_OF_YEAR);
    }

    public static boolean isSameDay(Calendar calendarNow, Calendar calendarTarget) {
        return calendarNow.get(Calendar.YEAR) == calendarTarget.get(Calendar.YEAR)
                && calendarNow.get(Calendar.DAY_OF_YEAR) == calendarTarget.get(Calendar.DAY_OF_YEAR);
    }

}
