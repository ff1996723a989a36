// Stand-in for AMap's MarkerOptions: how a new marker looks. The placeholder map shows markers as
// text, so these are not drawn.
package com.amap.api.maps.model;

public final class MarkerOptions {
    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }
}
