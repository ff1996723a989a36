// Stand-in for AMap's AMapLocationListener: receives the positions an AMapLocationClient finds.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
