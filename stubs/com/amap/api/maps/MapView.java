// Stand-in for AMap's MapView (no map renderer here): a placeholder that shows, as text, the camera
// target, my location and the markers of its AMap.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MapView extends FrameLayout {
    private final TextView text;
    private final AMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xE6, 0xEE, 0xDA));
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        map = new AMap(this);
        map.render();
    }

    void show(CharSequence s) {
        text.setText(s);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** Drops the map's pending camera moves and location start. */
    public void onDestroy() {
        map.handler.removeCallbacksAndMessages(null);
    }
}
