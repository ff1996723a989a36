// Stand-in for the Croshe base framework's PhoneUtils: the device's Android id.
package com.croshe.android.base.utils;

import android.content.Context;
import android.provider.Settings;

public class PhoneUtils {

    private final Context context;

    public PhoneUtils(Context context) {
        this.context = context;
    }

    public String getAndroidId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
