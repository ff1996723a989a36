// Stand-in for StatusBarUtil: sets the status bar's colour or translucency on the activity's Window.
package com.jaeger.library;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

public class StatusBarUtil {
    public static void setColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
    }

    /** Lets the content show through a translucent status bar. */
    public static void setTranslucent(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
