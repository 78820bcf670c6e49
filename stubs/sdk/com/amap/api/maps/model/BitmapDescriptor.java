// Stand-in for the AMap SDK's BitmapDescriptor: a marker icon, kept as the drawable resource id
// it was made from.
package com.amap.api.maps.model;

public class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
