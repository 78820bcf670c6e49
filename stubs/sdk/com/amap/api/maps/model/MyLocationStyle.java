// Stand-in for the AMap SDK's MyLocationStyle: how the map shows the my-location dot (a type
// number and an interval in ms). The stand-in map only keeps it.
package com.amap.api.maps.model;

public class MyLocationStyle {

    private int myLocationType;
    private long interval;

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public int getMyLocationType() {
        return myLocationType;
    }

    public long getInterval() {
        return interval;
    }
}
