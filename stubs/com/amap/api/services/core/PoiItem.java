// Stand-in for AMap search's PoiItem: a place, made here from an address Android's Geocoder gave.
package com.amap.api.services.core;

import android.location.Address;

public class PoiItem {
    private final Address address;

    public PoiItem(Address address) {
        this.address = address;
    }

    public String getTitle() {
        return address.getFeatureName() != null ? address.getFeatureName() : getSnippet();
    }

    /** The address line. */
    public String getSnippet() {
        return address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "";
    }

    public String getProvinceName() {
        return address.getAdminArea();
    }

    public String getCityName() {
        return address.getLocality();
    }

    /** The district. */
    public String getAdName() {
        return address.getSubLocality();
    }

    public LatLonPoint getLatLonPoint() {
        return new LatLonPoint(address.getLatitude(), address.getLongitude());
    }
}
