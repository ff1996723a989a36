// Stand-in for the Croshe base framework's ARecord: a named record of attributes kept in SharedPreferences.
// The preferences are opened on each use, since records are made before the Application has a context.
package com.croshe.android.base;

import android.content.Context;
import android.content.SharedPreferences;

public class ARecord {

    private final String name;

    private ARecord(String name) {
        this.name = name;
    }

    public static ARecord get(String name) {
        return new ARecord(name);
    }

    private SharedPreferences prefs() {
        return BaseApplication.instance.getSharedPreferences("ARecord_" + name, Context.MODE_PRIVATE);
    }

    public void setAttr(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void setAttr(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }
}
