// Stand-in for the Croshe base framework's ExitApplication: finishes every open screen of the app (the base
// activities add and remove themselves here).
package com.croshe.android.base.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ExitApplication {

    /** Open base screens (CrosheBaseActivity), oldest first. */
    public static final List<Activity> ACTIVITIES = new ArrayList<>();

    public static void exitApp() {
        for (Activity activity : new ArrayList<>(ACTIVITIES)) {
            activity.finish();
        }
    }
}
