/*
 * Tells whether a timestamp falls on today's calendar day in the default time zone.
 */
package com.lemon.utils;

import java.util.Calendar;

public class DateUtils {

    public static boolean isToDay(long millis) {
        Calendar today = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        // Comparing the year as well keeps the same day-of-year in two different years apart.
        return today.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                && today.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR);
    }
}
