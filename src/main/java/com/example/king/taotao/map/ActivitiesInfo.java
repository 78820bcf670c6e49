/*
 * Data types for ride history: an ActivitiesBean is one ride, with its distance, top speed,
 * duration and start as text plus its list of track points, each a LocationBean. The classes only
 * store and return what is set; nothing parses or checks the values, and every field, location
 * included, is null until its setter runs.
 */
package com.example.king.taotao.map;

import java.util.List;

/**
 * Holder of the ride history types.
 */
public class ActivitiesInfo {

    /**
     * One ride. timeInterval is the start in epoch seconds, time the duration in seconds.
     */
    public static class ActivitiesBean {

        /**
         * Kept as text, so callers parse it before any arithmetic and must handle a null or
         * non-numeric value.
         */
        private String timeInterval;
        private String distance;
        private String topSpeed;
        private String time;
        /**
         * The setter keeps the caller's list itself, so later changes to that list show through
         * getLocation.
         */
        private List<LocationBean> location;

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

        public String getTopSpeed() {
            return topSpeed;
        }

        public void setTopSpeed(String topSpeed) {
            this.topSpeed = topSpeed;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public List<LocationBean> getLocation() {
            return location;
        }

        public void setLocation(List<LocationBean> location) {
            this.location = location;
        }

        /**
         * One track point, numbers kept as text.
         */
        public static class LocationBean {

            private String altitude;
            private String longitude;
            private String latitude;

            public String getAltitude() {
                return altitude;
            }

            public void setAltitude(String altitude) {
                this.altitude = altitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public String getLatitude() {
                return latitude;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }
        }
    }
}
