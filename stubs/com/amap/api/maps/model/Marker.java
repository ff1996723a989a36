// Stand-in for AMap's Marker: a mark on the placeholder map, pinned to a screen position.
package com.amap.api.maps.model;

import android.graphics.Point;

public final class Marker {
    private final Runnable onChange;
    private Point pixels;

    /** {@code onChange} runs whenever the marker moves. */
    public Marker(Runnable onChange) {
        this.onChange = onChange;
    }

    public void setPositionByPixels(int x, int y) {
        pixels = new Point(x, y);
        onChange.run();
    }

    @Override
    public String toString() {
        return pixels == null ? "标记" : "标记 @ 屏幕(" + pixels.x + ", " + pixels.y + ")";
    }
}
