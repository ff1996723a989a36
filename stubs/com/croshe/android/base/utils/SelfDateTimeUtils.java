// Stand-in for the Croshe base framework's SelfDateTimeUtils: date formatting and parsing with
// SimpleDateFormat patterns, weekday names and day differences.
package com.croshe.android.base.utils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SelfDateTimeUtils {

    private static final long DAY = 24L * 60 * 60 * 1000;

    public static String formatMillisecond(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /** The parsed date, or null when the text does not fit the pattern. */
    public static Date strToDateLong(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The weekday (0 = Sunday … 6 = Saturday) as prefix + 日/一/…/六, e.g. "周一". */
    public static String getDataForWeekStr(int week, String prefix) {
        return prefix + "日一二三四五六".charAt(week);
    }

    /** Whole days from start to end. */
    public static int subDay(Date start, Date end) {
        return (int) ((end.getTime() - start.getTime()) / DAY);
    }

    /** Days from start to end, with the hours as a fraction of a day ("1.5"). */
    public static String subDayHours(Date start, Date end) {
        long hours = (end.getTime() - start.getTime()) / (60 * 60 * 1000);
        return new DecimalFormat("#.##").format(hours / 24.0);
    }
}
