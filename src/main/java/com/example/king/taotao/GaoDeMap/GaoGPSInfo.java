/*
 * Plain holder for one gpsinfo row, with one field per table column. GaoGPSInfoService builds
 * these from query rows and reads their fields when inserting.
 */
package com.example.king.taotao.GaoDeMap;

public class GaoGPSInfo {
    /**
     * Stays null for objects made with constructors that take no id; the database assigns the id
     * on insert, and insert never reads this field.
     */
    private Integer gpsinfoid;
    private String location;
    private String timeStart;
    private String distance;
    private String time;
    private String topspeed;
    private String avgspeed;

    /**
     * For new rides that are not stored yet.
     */
    public GaoGPSInfo(String location, String timestart, String distance, String time, String topspeed, String avgspeed) {
        this.location = location;
        this.timeStart = timestart;
        this.distance = distance;
        this.time = time;
        this.topspeed = topspeed;
        this.avgspeed = avgspeed;
    }

    public GaoGPSInfo() {
    }

    /**
     * For rows read back from the table, carrying their stored id.
     */
    public GaoGPSInfo(Integer gpsinfoid, String location, String timestart, String distance, String time, String topspeed, String avgspeed) {
        this.gpsinfoid = gpsinfoid;
        this.location = location;
        this.timeStart = timestart;
        this.distance = distance;
        this.time = time;
        this.topspeed = topspeed;
        this.avgspeed = avgspeed;
    }

    /**
     * The id accessors read and write gpsinfoid under the names getId and setId.
     */
    public Integer getId() {
        return gpsinfoid;
    }

    public void setId(Integer personid) {
        this.gpsinfoid = personid;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(String timestart) {
        this.timeStart = timestart;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getTopspeed() {
        return topspeed;
    }

    public String getAvgspeed() {
        return avgspeed;
    }

    public void setTopspeed(String topspeed) {
        this.topspeed = topspeed;
    }

    public void setAvgspeed(String avgspeed) {
        this.avgspeed = avgspeed;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Lists every field and prints null ones as "null".
     */
    @Override
    public String toString() {
        return "GaoGPSInfo [gpsinfoid=" + gpsinfoid + ", location=" + location + ", timestart=" + timeStart + ", distance=" + distance + ", time=" + time + ", topspeed="
                + topspeed + ", avgspeed=" + avgspeed + "]";
    }


}
