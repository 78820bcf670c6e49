// Stand-in for the AMap SDK's MapView: a plain FrameLayout that holds one AMap and takes the
// lifecycle calls GaoMapActivity and GaoActivitiesToHistory forward to it. It draws nothing.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final AMap map = new AMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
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

    public void onSaveInstanceState(Bundle outState) {
    }

    /** The map goes away with its view, so it stops the location source it started. */
    public void onDestroy() {
        map.setMyLocationEnabled(false);
    }
}
