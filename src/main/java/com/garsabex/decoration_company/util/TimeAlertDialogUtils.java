/*
 * Shows a date-picking dialog built from the item_date layout, and mirrors its state onto the
 * caller's arrow icon and time label. The icon switches to its up image when the dialog opens and
 * back to down on any dismissal. Reset restores the label's placeholder text and confirm writes
 * the selected day. Both buttons dismiss the dialog first and then notify the listener if one was
 * given. The header text above the calendar starts at the current time and follows the user's
 * clicks.
 */
package com.garsabex.decoration_company.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.croshe.android.base.utils.SelfDateTimeUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.listener.OnPayListener;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

public class TimeAlertDialogUtils {
    /**
     * 日期选择器
     * 弹窗
     */
    public static void showDate(Context context,ImageView img_time,TextView tv_time,OnPayListener onPayListener){
        img_time.setImageResource(R.mipmap.icon_workday_all_up);
        View view = LayoutInflater.from(context).inflate(R.layout.item_date,null);
        CalendarView calendarView = view.findViewById(R.id.calendarView);
        TextView tv_date = view.findViewById(R.id.tv_date);
        // Formats the current time with the weekday pattern, so the header shows today until the
        // user clicks a day.
        tv_date.setText(SelfDateTimeUtils.formatMillisecond(System.currentTimeMillis(),
                "yyyy年MM月dd日  EE"));
        AlertDialog.Builder alterDialog = new AlertDialog.Builder(context);

        alterDialog.setView(view);
        AlertDialog dialog = alterDialog.show();
        // Attached after show(), and it runs for reset, confirm and back or outside-tap dismissal
        // alike, so the icon always returns to its down image.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                img_time.setImageResource(R.mipmap.icon_workday_all_down);
            }
        });
        //重置按钮
        view.findViewById(R.id.tv_brand_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                tv_time.setText("时间");
                if (onPayListener != null) {
                    // Reset passes null as the data, so the listener can tell a cleared filter
                    // from a picked date by its third argument.
                    onPayListener.onPay(true, "重置成功", null);
                }
            }
        });
        //确认按钮
        view.findViewById(R.id.tv_brand_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Calendar calendar = calendarView.getSelectedCalendar();
                // Month and day are not zero-padded, so month 3 and day 5 end in "-3-5". The
                // listener receives exactly this label text.
                tv_time.setText(calendar.getYear()+"-"+calendar.getMonth()+"-"+calendar.getDay());
                if (onPayListener != null) {
                    onPayListener.onPay(true, "确定", tv_time.getText().toString());
                }
            }
        });


        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // Only selections made by clicking update the header; selections not caused by a
                // click leave it unchanged.
                if (isClick) {

                    tv_date.setText(SelfDateTimeUtils.formatMillisecond(calendar.getTimeInMillis(),
                            "yyyy年MM月dd日  EE"));
                }
            }
        });

    }
}
