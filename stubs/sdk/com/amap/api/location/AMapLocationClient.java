// Stand-in for the AMap SDK's AMapLocationClient: between startLocation() and stopLocation() it
// takes the fixes of Android's own LocationManager - the one of the Context it was made with -
// (requestLocationUpdates on GPS_PROVIDER, at the option's interval) and hands each to its
// listener as an AMapLocation. The caller must hold the location permission before
// startLocation(), as with the real client.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

public class AMapLocationClient {

    private final LocationManager locationManager;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    private final LocationListener gpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (option.isOnceLocation()) {
                stopLocation();
            }
            if (listener != null) {
                listener.onLocationChanged(new AMapLocation(location));
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** The option is read when location starts, so later changes to it count from then. */
    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    @SuppressWarnings("MissingPermission")
    public void startLocation() {
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.getInterval(), 0,
                gpsListener);
    }

    public void stopLocation() {
        locationManager.removeUpdates(gpsListener);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
