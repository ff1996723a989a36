// Stand-in for AMap's UiSettings: the placeholder map has no controls to show.
package com.amap.api.maps;

public final class UiSettings {
    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
