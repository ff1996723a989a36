// Stand-in for the CalendarView library's CalendarView: a weekday header over a week pager (hidden at
// first) and a month pager of day cells around today; tapping a day selects it and calls
// OnCalendarSelectListener.onCalendarSelect(day, true).
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CalendarView extends FrameLayout {
    private static final int MONTH_PAGES = 2401, WEEK_PAGES = 10437; // 100 years either side of today
    private static final int ACCENT = 0xFF2196F3;
    private final Calendar today = new Calendar(java.util.Calendar.getInstance());
    private Calendar selected = today;
    private final MonthViewPager monthViewPager;
    private final WeekViewPager weekViewPager;
    private OnCalendarSelectListener listener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        addView(box);
        LinearLayout header = new LinearLayout(context);
        for (String name : new String[]{"日", "一", "二", "三", "四", "五", "六"}) cell(header, name);
        box.addView(header);
        int rowHeight = (int) (44 * getResources().getDisplayMetrics().density);
        weekViewPager = new WeekViewPager(context);
        weekViewPager.setAdapter(new Pages(WEEK_PAGES, false));
        weekViewPager.setVisibility(GONE);
        box.addView(weekViewPager, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
        monthViewPager = new MonthViewPager(context);
        monthViewPager.setAdapter(new Pages(MONTH_PAGES, true));
        box.addView(monthViewPager, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 6 * rowHeight));
        showSelected();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.listener = listener;
    }

    public int getCurDay() {
        return today.getDay();
    }

    public int getCurMonth() {
        return today.getMonth();
    }

    /** The day last tapped; today at first. */
    public Calendar getSelectedCalendar() {
        return selected;
    }

    public MonthViewPager getMonthViewPager() {
        return monthViewPager;
    }

    public WeekViewPager getWeekViewPager() {
        return weekViewPager;
    }

    private void select(Calendar day) {
        selected = day;
        showSelected();
        if (listener != null) listener.onCalendarSelect(day, true);
    }

    // Redraws both pagers and turns them to the selected day.
    private void showSelected() {
        monthViewPager.getAdapter().notifyDataSetChanged();
        weekViewPager.getAdapter().notifyDataSetChanged();
        monthViewPager.setCurrentItem(MONTH_PAGES / 2 + (selected.getYear() - today.getYear()) * 12
                + selected.getMonth() - today.getMonth(), false);
        long days = Math.round((selected.getTimeInMillis() - today.getTimeInMillis()) / 86400000.0) + today.getWeek();
        weekViewPager.setCurrentItem(WEEK_PAGES / 2 + (int) Math.floor(days / 7.0), false);
    }

    private TextView cell(LinearLayout row, String text) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        row.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return cell;
    }

    /** Pages of 6 weeks from the Sunday before each month's 1st, or of single weeks. */
    private class Pages extends PagerAdapter {
        private final int count;
        private final boolean month;

        Pages(int count, boolean month) {
            this.count = count;
            this.month = month;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            java.util.Calendar c = today.toJava();
            if (month) {
                c.set(java.util.Calendar.DAY_OF_MONTH, 1);
                c.add(java.util.Calendar.MONTH, position - count / 2);
            } else {
                c.add(java.util.Calendar.DAY_OF_MONTH, 7 * (position - count / 2));
            }
            int shownMonth = c.get(java.util.Calendar.MONTH);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1 - c.get(java.util.Calendar.DAY_OF_WEEK));
            LinearLayout page = new LinearLayout(getContext());
            page.setOrientation(LinearLayout.VERTICAL);
            for (int r = 0; r < (month ? 6 : 1); r++) {
                LinearLayout row = new LinearLayout(getContext());
                page.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
                for (int d = 0; d < 7; d++, c.add(java.util.Calendar.DAY_OF_MONTH, 1)) {
                    final Calendar day = new Calendar(c);
                    TextView cell = cell(row, String.valueOf(day.getDay()));
                    if (day.equals(selected)) {
                        cell.setBackgroundColor(ACCENT);
                        cell.setTextColor(Color.WHITE);
                    } else {
                        cell.setTextColor(day.equals(today) ? ACCENT
                                : month && c.get(java.util.Calendar.MONTH) != shownMonth ? 0xFFBBBBBB : 0xFF333333);
                    }
                    cell.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            select(day);
                        }
                    });
                }
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public interface OnCalendarSelectListener {
        /**
         * This stub never calls onCalendarOutOfRange, as it sets no date range; the library calls
         * it when a day outside its set range is tapped.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }
}
