// Stand-in for AMap's positioning client: each start reports, on the main thread, the newest last
// known position of Android's LocationManager (GPS or network provider), with city, address and
// place name from Android's Geocoder when it answers (else empty). No position: error code 13
// (12 when location permission is missing), latitude and longitude 0. stopLocation drops a report not
// yet delivered; onDestroy also lets go of the listener.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LocalGeocoder;

import java.util.List;

public class AMapLocationClient {
    private final Context context;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean stopped;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        stopped = false;
        Location fix = null;
        int error = 13;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (fix == null || last.getTime() > fix.getTime())) {
                    fix = last;
                }
            }
        } catch (SecurityException e) {
            error = 12;
        }
        final AMapLocation location = new AMapLocation(fix != null ? fix : new Location("lbs"));
        if (fix == null) {
            location.errorCode = error;
        } else if (option.needAddress) {
            LocalGeocoder.find(context, null, fix.getLatitude(), fix.getLongitude(), 1, new LocalGeocoder.Answer() {
                @Override
                public void onAddresses(List<Address> addresses) {
                    if (!addresses.isEmpty()) {
                        Address a = addresses.get(0);
                        location.city = a.getLocality() != null ? a.getLocality() : "";
                        location.address = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : "";
                        location.aoiName = a.getFeatureName() != null ? a.getFeatureName() : "";
                    }
                    deliver(location);
                }
            });
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(location);
            }
        });
    }

    public void stopLocation() {
        stopped = true;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliver(AMapLocation location) {
        if (listener != null && !stopped) {
            listener.onLocationChanged(location);
        }
    }
}
