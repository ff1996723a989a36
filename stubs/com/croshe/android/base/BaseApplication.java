// Stand-in for the Croshe base framework's BaseApplication: the Application the app extends; it keeps itself
// as the context of the framework's static helpers (ARecord, SharedPreferences).
package com.croshe.android.base;

import android.app.Application;

public class BaseApplication extends Application {

    static BaseApplication instance;

    /** Set here, not in the constructor: the app also makes instances of itself that Android never attaches. */
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /** The album here has no QR-code recognition, so there is nothing to switch off. */
    public void removeBaseFunction(AConstant.BaseFunctionEnum function) {
    }
}
