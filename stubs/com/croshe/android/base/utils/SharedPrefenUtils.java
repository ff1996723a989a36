// Stand-in for the Croshe base framework's SharedPrefenUtils: string and boolean values in one
// SharedPreferences file.
package com.croshe.android.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefenUtils {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("SharedPrefenUtils", Context.MODE_PRIVATE);
    }

    public static void saveStringPreferences(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getStringPreferences(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void saveBoolPreferences(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void clearForKeyData(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    public static void clearAllData(Context context) {
        prefs(context).edit().clear().apply();
    }
}
