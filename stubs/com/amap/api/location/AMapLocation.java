// Stand-in for AMap's AMapLocation: a position with its address fields and an error code (0: a
// position was found).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    int errorCode;
    String city = "";
    String address = "";
    String aoiName = "";

    AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    /** The name of the place (area of interest) the position is in. */
    public String getAoiName() {
        return aoiName;
    }
}
