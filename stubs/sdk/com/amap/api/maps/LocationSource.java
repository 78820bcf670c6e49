// Stand-in for the AMap SDK's LocationSource: what a map calls to start (activate) and stop
// (deactivate) a source of my-location fixes, which it hands back through the listener.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
