// Stand-in for the AMap SDK's BitmapDescriptorFactory: makes marker icons from resources.
package com.amap.api.maps.model;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
