/*
 * Keeps one shared Toast so that a new message replaces the visible one instead of waiting in a
 * queue. The short variants reuse it by changing its text and duration. The long variants cancel
 * it and build a new Toast around the old view. A Handler cancels the toast when it receives
 * message 1, which only the timed showToastLong overload posts. Every show call first removes any
 * pending message 1 so that an earlier timer cannot close a newer message.
 */
package com.garsabex.decoration_company.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

public class ToastUtils {


    /**
     * Null until the first call, whose Context creates it; later calls keep reusing or replacing
     * this one reference.
     */
    private static Toast toast = null;

    /**
     * 短时间显示Toast
     */
    public static void showToastShort(Context context, String info) {
        if (toast == null) {
            toast = Toast.makeText(context, info, Toast.LENGTH_SHORT);
        } else {
            toast.setText(info);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        // Drops a close that the timed overload may have queued, so this message shows for its own
        // full duration.
        handler.removeMessages(1);
        toast.show();
    }

    public static void showToastShort(Context context, int text) {
        if (toast == null) {
            toast = Toast.makeText(context, context.getResources().getString(text), Toast.LENGTH_SHORT);
        } else {
            toast.setText(context.getResources().getString(text));
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        handler.removeMessages(1);
        toast.show();
    }

    /**
     * 长时间显示Toast
     */
    public static void showToastLong(Context context, String info) {
        if (toast == null) {
            toast = Toast.makeText(context, info, Toast.LENGTH_LONG);
        } else {
            // Keeps the view that makeText built, so setText below still has a text view to update
            // on the new Toast.
            View oldV = toast.getView();
            toast.cancel();

            toast = new Toast(context);
            toast.setView(oldV);
            toast.setText(info);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        handler.removeMessages(1);
        toast.show();
    }

    public static void showToastLong(Context context, String info, int millis) {
        if (toast == null) {
            toast = Toast.makeText(context, info, Toast.LENGTH_LONG);
        } else {
            //获取toast的view对象
            View oldV = toast.getView();
            //被销毁以后就不能再次被显示
            toast.cancel();

            //重新创建一个toast
            toast = new Toast(context);
            //把老式的view对象设置给新的toast
            toast.setView(oldV);
            toast.setText(info);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        handler.removeMessages(1);
        // Example: millis 1000 posts message 1 one second ahead, and the handler then cancels the
        // toast, so it ends after one second unless another show call removes the message first.
        handler.sendEmptyMessageDelayed(1,millis);
        toast.show();
    }

    public static void showToastLong(Context context, int text) {
        if (toast == null) {
            toast = Toast.makeText(context, context.getResources().getString(text), Toast.LENGTH_LONG);
        } else {
            //获取toast的view对象
            View oldV = toast.getView();
            //被销毁以后就不能再次被显示
            toast.cancel();

            //重新创建一个toast
            toast = new Toast(context);
            //把老式的view对象设置给新的toast
            toast.setView(oldV);
            toast.setText(context.getResources().getString(text));
            toast.setDuration(Toast.LENGTH_LONG);
        }
        handler.removeMessages(1);
        toast.show();
    }

    //handler,关闭Toast
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 1 is the only message code posted or removed in this class.
            if (msg.what == 1) {
                toast.cancel();//关闭Toast对话框
            }
        }
    };

}
