package com.example.king.taotao.GaoDeMap;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;

/**
 * AMap helpers for the ride recorder.
 */
public class GaoUtils {

    /** The map point of a location fix. */
    public static LatLng getLocationLatLng(AMapLocation location) {
        return new LatLng(location.getLatitude(), location.getLongitude());
    }
}
