// Stand-in for the CalendarView library's Calendar: one day of the calendar (month 1-12).
package com.haibin.calendarview;

import java.io.Serializable;
import java.util.GregorianCalendar;

public class Calendar implements Serializable {
    private final int year, month, day;

    /**
     * Only this package-private constructor exists here, while the library's Calendar is built
     * with a public no-argument constructor and setters.
     */
    Calendar(java.util.Calendar c) {
        year = c.get(java.util.Calendar.YEAR);
        month = c.get(java.util.Calendar.MONTH) + 1;
        day = c.get(java.util.Calendar.DAY_OF_MONTH);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /** Day of the week: 0 Sunday, 1 Monday ... 6 Saturday. */
    public int getWeek() {
        return toJava().get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    /** The day's local midnight. */
    public long getTimeInMillis() {
        return toJava().getTimeInMillis();
    }

    java.util.Calendar toJava() {
        return new GregorianCalendar(year, month - 1, day);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Calendar && ((Calendar) o).year == year && ((Calendar) o).month == month && ((Calendar) o).day == day;
    }

    @Override
    public int hashCode() {
        return (year * 12 + month) * 31 + day;
    }
}
