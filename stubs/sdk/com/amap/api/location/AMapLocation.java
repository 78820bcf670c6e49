// Stand-in for the AMap SDK's AMapLocation: a location fix (an android.location.Location) with
// an error code and text. The stand-in client makes one from each fix of Android's own
// LocationManager, so the error code is always 0 (a good fix).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private int errorCode;
    private String errorInfo = "";

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
