package com.garsabex.decoration_company.js;

import android.app.Activity;

/**
 * Bridge registered as "injectedObject" for the style pages; the Java side calls none of its methods.
 */
public class MyJavascriptInterface {
    private final Activity activity;

    public MyJavascriptInterface(Activity activity) {
        this.activity = activity;
    }
}
