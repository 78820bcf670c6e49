/*
 * Holds one recorded route row: the location JSON text, the time interval, distance, duration, top
 * speed and average speed, all as strings, plus the database id. GPSInfoService builds it from
 * cursor rows and reads it when inserting.
 */
package com.example.king.taotao.map;

// GPSInfo 的实体类
public class GPSInfo {
    /**
     * This stays null for objects made with the id-less constructor until the database assigns a
     * row id.
     */
    private Integer gpsinfoid; //关联主键
    private String location; // 经纬度的坐标数组时间
    private String timeInterval; // 时间间隔
    private String distance; // 行走的总距离
    private String topspeed; // 最高速度
    private String avgspeed; // 平均速度
    private String time; // 消耗时间

    /**
     * Used for a new row before insertion, where SQLite assigns the id. Note that time comes
     * before topspeed in the parameter order, unlike the field order.
     */
    public GPSInfo(String location, String timeInterval, String distance, String time, String topspeed, String avgspeed) {
        super();
        this.location = location;
        this.timeInterval = timeInterval;
        this.distance = distance;
        this.time = time;
        this.topspeed = topspeed;
        this.avgspeed = avgspeed;
    }

    public GPSInfo() {
    }

    /**
     * Used when reading stored rows, so the object carries the row's id along with the same column
     * values.
     */
    public GPSInfo(Integer gpsinfoid, String location, String timeInterval, String distance, String time, String topspeed, String avgspeed) {
        super();
        this.gpsinfoid = gpsinfoid;
        this.location = location;
        this.timeInterval = timeInterval;
        this.distance = distance;
        this.time = time;
        this.topspeed = topspeed;
        this.avgspeed = avgspeed;
    }

    /**
     * Exposes gpsinfoid under the shorter name id.
     */
    public Integer getId() {
        return gpsinfoid;
    }

    public void setId(Integer gpsinfoid) {
        this.gpsinfoid = gpsinfoid;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(String timeInterval) {
        this.timeInterval = timeInterval;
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

    @Override
    public String toString() {
        // Lists every field, including the full location text, which can be long for a long route.
        return "GPSInfo [gpsinfoid=" + gpsinfoid + ", location=" + location
                + ", timeInterval=" + timeInterval + ", distance=" + distance
                + ", time=" + time + ", topspeed=" + topspeed + ", avgspeed="
                + avgspeed + "]";
    }
}
