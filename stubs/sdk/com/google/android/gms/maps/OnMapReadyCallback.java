// Stand-in for Google Maps' OnMapReadyCallback: receives the map from getMapAsync.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
