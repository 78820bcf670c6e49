// Stand-in for Google Maps' LocationSource: a source of my-location fixes a map can start
// (activate) and stop (deactivate), handing fixes back through the listener.
package com.google.android.gms.maps;

import android.location.Location;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
