/*
 * Compares calendar year and day of year in the default zone, so 23:59 and 00:01 on the next day
 * count as different days although they are two minutes apart.
 */
package com.lansatec.app.utils;

import java.util.Calendar;

public class TimeUtils {

    /**
     * Whether the time (epoch milliseconds) falls on today's date in the default time zone.
     */
    public static boolean isToday(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        return now.get(Calendar.YEAR) == time.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == time.get(Calendar.DAY_OF_YEAR);
    }
}
