// Stand-in for the AMap SDK's CameraUpdateFactory: builds the camera moves GaoMapActivity makes.
package com.amap.api.maps;

public class CameraUpdateFactory {

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, true, zoom);
    }
}
