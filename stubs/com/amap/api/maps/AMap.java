// Stand-in for AMap's map controller, driving the placeholder MapView: camera moves (after their
// duration, on the main thread, then the camera listener), markers, and my location from the
// app's LocationSource.
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Re-renders the text placeholder map after each camera, marker or location change; camera moves
 * and location activation run later on the main-thread handler, which MapView.onDestroy clears.
 */
public final class AMap {
    private final MapView view;
    final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 10);
    private OnCameraChangeListener cameraListener;
    private LocationSource locationSource;
    private Location myLocation;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface CancelableCallback {
        void onFinish();
    }

    AMap(MapView view) {
        this.view = view;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    /** On: the location source is activated (once the map is shown); off: deactivated. */
    public void setMyLocationEnabled(boolean enabled) {
        if (locationSource == null) {
            return;
        }
        if (!enabled) {
            locationSource.deactivate();
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                locationSource.activate(new LocationSource.OnLocationChangedListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        myLocation = location;
                        render();
                    }
                });
            }
        });
    }

    public void animateCamera(final CameraUpdate update, long durationMs, final CancelableCallback callback) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The camera jumps once the duration has passed, whereas AMap animates the move
                // and calls onCameraChange along the way.
                camera = update.position;
                render();
                if (cameraListener != null) {
                    cameraListener.onCameraChange(camera);
                    cameraListener.onCameraChangeFinish(camera);
                }
                if (callback != null) {
                    callback.onFinish();
                }
            }
        }, durationMs);
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight());
    }

    public Marker addMarker(MarkerOptions options) {
        // The options are not used here, unlike AMap, which draws the marker from them.
        Marker marker = new Marker(new Runnable() {
            @Override
            public void run() {
                render();
            }
        });
        markers.add(marker);
        render();
        return marker;
    }

    void render() {
        StringBuilder text = new StringBuilder(String.format(Locale.US, "地图（示意）\n中心 %.6f, %.6f  缩放 %.1f",
                camera.target.latitude, camera.target.longitude, camera.zoom));
        if (myLocation != null) {
            text.append(String.format(Locale.US, "\n我的位置 %.6f, %.6f", myLocation.getLatitude(), myLocation.getLongitude()));
        }
        for (Marker marker : markers) {
            text.append('\n').append(marker);
        }
        view.show(text);
    }
}
