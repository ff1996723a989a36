// Stand-in for Android-PickerView's TimePickerView: year/month[/day[/hour/minute]] columns, starting at
// the given date (or now); confirming hands the chosen Date to the listener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Each column is an Android NumberPicker in this stub, whereas Android-PickerView draws its own
 * wheel views; the day column is refitted to the month's length, and confirm builds the Date from
 * the selected rows.
 */
public class TimePickerView extends BasePickerView {
    private static final int FIRST_YEAR = 1900, YEARS = 201;
    private final OnTimeSelectListener listener;
    private Type type = Type.ALL;
    private Date date;
    private NumberPicker year, month, day, hour, minute;

    TimePickerView(Context context, OnTimeSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    private void addColumns() {
        Calendar c = Calendar.getInstance();
        if (date != null) c.setTime(date);
        NumberPicker.OnValueChangeListener relink = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                days();
            }
        };
        year = column(labels(FIRST_YEAR, YEARS, "年"), c.get(Calendar.YEAR) - FIRST_YEAR, relink);
        month = column(labels(1, 12, "月"), c.get(Calendar.MONTH), relink);
        if (type != Type.YEAR_MONTH) {
            day = column(labels(1, 31, "日"), c.get(Calendar.DAY_OF_MONTH) - 1, null);
            days();
        }
        if (type == Type.ALL) {
            hour = column(labels(0, 24, "时"), c.get(Calendar.HOUR_OF_DAY), null);
            minute = column(labels(0, 60, "分"), c.get(Calendar.MINUTE), null);
        }
    }

    // Fits the day column to the selected month's length.
    private void days() {
        if (day == null) return;
        Calendar c = new GregorianCalendar(FIRST_YEAR + year.getValue(), month.getValue(), 1);
        fill(day, labels(1, c.getActualMaximum(Calendar.DAY_OF_MONTH), "日"));
    }

    private static String[] labels(int from, int count, String unit) {
        String[] labels = new String[count];
        for (int i = 0; i < count; i++) labels[i] = (from + i) + unit;
        return labels;
    }

    @Override
    protected void onSubmit(View v) {
        days(); // also catches a month set without a change event
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(FIRST_YEAR + year.getValue(), month.getValue(), day == null ? 1 : day.getValue() + 1,
                hour == null ? 0 : hour.getValue(), minute == null ? 0 : minute.getValue());
        if (listener != null) listener.onTimeSelect(c.getTime(), v);
    }

    public enum Type {ALL, YEAR_MONTH_DAY, YEAR_MONTH}

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder extends BaseBuilder<Builder> {
        public Builder(Context context, OnTimeSelectListener listener) {
            super(new TimePickerView(context, listener));
        }

        /** The columns shown: ALL adds hour and minute, YEAR_MONTH drops the day. */
        public Builder setType(Type type) {
            ((TimePickerView) view).type = type;
            return this;
        }

        /** The date first selected; null means now. */
        public Builder setDate(Date date) {
            ((TimePickerView) view).date = date;
            return this;
        }

        public TimePickerView build() {
            TimePickerView picker = (TimePickerView) view;
            picker.addColumns();
            return picker;
        }
    }
}
