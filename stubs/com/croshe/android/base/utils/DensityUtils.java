// Stand-in for the Croshe base framework's DensityUtils: dp/sp conversions and the screen size, from the
// display metrics.
package com.croshe.android.base.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DensityUtils {

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dip2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int px2sp(float px) {
        return (int) (px / metrics().scaledDensity + 0.5f);
    }

    public static int getWidthInPx() {
        return metrics().widthPixels;
    }

    public static int getHeightInPx() {
        return metrics().heightPixels;
    }
}
