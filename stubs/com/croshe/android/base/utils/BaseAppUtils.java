// Stand-in for the Croshe base framework's BaseAppUtils: the theme's primary colour and the package name.
package com.croshe.android.base.utils;

import android.content.Context;
import android.util.TypedValue;

public class BaseAppUtils {

    public static int getColorPrimary(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.colorPrimary, value, true);
        return value.data;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
