// Stand-in for Google Maps' GoogleMap: the map of a SupportMapFragment. It draws nothing; it
// keeps what the code puts on it (map type, markers, polylines, camera, my-location setting) so
// a run can read it back. A snapshot is a blank bitmap the size of the fragment's view.
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;

    private final SupportMapFragment fragment;
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<Polyline> polylines = new ArrayList<Polyline>();
    private final UiSettings uiSettings = new UiSettings();
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private LatLng cameraTarget;
    private float cameraZoom;
    private float maxZoomPreference = Float.MAX_VALUE;

    GoogleMap(SupportMapFragment fragment) {
        this.fragment = fragment;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    /**
     * Only stores the flag; Google Maps' setMyLocationEnabled(true) throws SecurityException when
     * no location permission has been granted.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMaxZoomPreference(float maxZoom) {
        maxZoomPreference = maxZoom;
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
        // Only the max zoom preference clamps the zoom here; Google Maps also clamps to the min
        // zoom preference and to the map's own zoom range.
        cameraZoom = Math.min(update.zoom, maxZoomPreference);
    }

    /** Nothing is drawn, so the camera simply ends where the animation would. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /**
     * Google Maps has no such getter; it reports the camera through getCameraPosition().
     */
    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    public float getCameraZoom() {
        return cameraZoom;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    public List<Polyline> getPolylines() {
        return polylines;
    }

    /** Removes every marker and polyline. */
    public void clear() {
        markers.clear();
        polylines.clear();
    }

    public void snapshot(final SnapshotReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                View view = fragment.getView();
                int width = view == null ? 1 : Math.max(1, view.getWidth());
                int height = view == null ? 1 : Math.max(1, view.getHeight());
                callback.onSnapshotReady(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
            }
        });
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }
}
