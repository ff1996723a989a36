// Stand-in for the CalendarView library's WeekViewPager: the pager of weeks inside CalendarView.
package com.haibin.calendarview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class WeekViewPager extends ViewPager {
    public WeekViewPager(Context context) {
        super(context);
    }

    public WeekViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
