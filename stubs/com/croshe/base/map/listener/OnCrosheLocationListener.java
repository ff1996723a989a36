// Stand-in for the Croshe map module's OnCrosheLocationListener: the answer of
// CrosheMapUtils.startLocation (error code 0 when a position was found).
package com.croshe.base.map.listener;

import com.amap.api.location.AMapLocation;

public interface OnCrosheLocationListener {

    void onLocation(AMapLocation location);
}
