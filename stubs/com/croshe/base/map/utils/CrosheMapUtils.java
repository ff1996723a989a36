// Stand-in for the Croshe map module's CrosheMapUtils: one location, handed on to the AMap location
// stand-in (AMapLocationClient: Android's LocationManager, address from Geocoder).
package com.croshe.base.map.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.croshe.base.map.listener.OnCrosheLocationListener;

public class CrosheMapUtils {

    private final Context context;

    private CrosheMapUtils(Context context) {
        this.context = context;
    }

    public static CrosheMapUtils getInstance(Context context) {
        return new CrosheMapUtils(context);
    }

    /** Answers once, on the main thread, with the address fields filled where they can be. */
    public void startLocation(final OnCrosheLocationListener listener) {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        AMapLocationClient client = new AMapLocationClient(context);
        client.setLocationOption(option);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                listener.onLocation(location);
            }
        });
        client.startLocation();
    }
}
