// Stand-in for AMap's Projection: map points to screen pixels of the placeholder map, a plain
// latitude/longitude grid centred on the camera target, 256 * 2^zoom pixels for 360 degrees.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng point) {
        double perDegree = 256 * Math.pow(2, camera.zoom) / 360;
        return new Point((int) Math.round(width / 2.0 + (point.longitude - camera.target.longitude) * perDegree),
                (int) Math.round(height / 2.0 - (point.latitude - camera.target.latitude) * perDegree));
    }
}
