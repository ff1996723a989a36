// Not part of AMap: the AMap stand-ins' way to Android's Geocoder (AMap's cloud can't be had).
// Answers on the main thread; with no geocoder, or when it fails, the answer is an empty list.
// One Geocoder per application, so that a test can set its answers (Robolectric's ShadowGeocoder).
package com.amap.api.services.core;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public final class LocalGeocoder {
    private static Geocoder geocoder;
    private static Context owner;

    public interface Answer {
        void onAddresses(List<Address> addresses);
    }

    /** Addresses named {@code name}, or, when it is null, addresses at (lat, lng). */
    public static void find(Context context, final String name, final double lat, final double lng, final int max,
                            final Answer answer) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (!Geocoder.isPresent()) {
            post(main, answer, null);
            return;
        }
        final Geocoder geocoder = geocoder(context);
        if (Build.VERSION.SDK_INT >= 33) {
            Geocoder.GeocodeListener listener = new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    post(main, answer, addresses);
                }

                @Override
                public void onError(String message) {
                    post(main, answer, null);
                }
            };
            if (name != null) {
                geocoder.getFromLocationName(name, max, listener);
            } else {
                geocoder.getFromLocation(lat, lng, max, listener);
            }
        } else {
            new Thread() {
                @Override
                public void run() {
                    List<Address> addresses = null;
                    try {
                        addresses = name != null ? geocoder.getFromLocationName(name, max)
                                : geocoder.getFromLocation(lat, lng, max);
                    } catch (IOException | IllegalArgumentException ignored) {
                    }
                    post(main, answer, addresses);
                }
            }.start();
        }
    }

    public static synchronized Geocoder geocoder(Context context) {
        Context app = context.getApplicationContext();
        if (geocoder == null || owner != app) {
            geocoder = new Geocoder(app);
            owner = app;
        }
        return geocoder;
    }

    private static void post(Handler main, final Answer answer, final List<Address> addresses) {
        main.post(new Runnable() {
            @Override
            public void run() {
                answer.onAddresses(addresses != null ? addresses : Collections.<Address>emptyList());
            }
        });
    }
}
