// Stand-in for the AMap SDK's Polyline: a line on an AMap. It keeps its points and style.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {

    private List<LatLng> points;
    private float width = 10;
    private int color;
    private boolean geodesic;

    public Polyline(PolylineOptions options) {
        points = new ArrayList<LatLng>(options.points);
        color = options.color;
        geodesic = options.geodesic;
    }

    /**
     * Only the stored list changes here; with AMap, setPoints also redraws the line on the map.
     */
    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<LatLng>(points);
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getWidth() {
        return width;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setGeodesic(boolean geodesic) {
        this.geodesic = geodesic;
    }

    public boolean isGeodesic() {
        return geodesic;
    }
}
