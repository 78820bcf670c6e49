/*
 * Plain data carriers for ride history: an outer holder with no members of its own, a ride record
 * with text-valued stats and a list of track points, and the track point itself. Nothing here
 * parses, checks or converts values. Every field starts null and stays null until its setter runs,
 * and callers turn the text into numbers themselves.
 */
package com.example.king.taotao.GaoDeMap;

import java.util.List;

/**
 * Holder of the ride history types.
 */
public class GaoActivitiesInfo {

    /**
     * One ride, filled by hand from the local table or the activityRoute.php "get" reply. timeStart is
     * the start in epoch seconds, time the duration in seconds.
     */
    public static class ActivitiesBean {

        private String timeStart;
        private String distance;
        private String time;
        private String topSpeed;
        private String avgSpeed;
        /**
         * Null until setLocation is called, so a ride built without points returns null from
         * getLocation rather than an empty list.
         */
        private List<LocationBean> location;

        public String getTimeStart() {
            return timeStart;
        }

        public void setTimeStart(String timeStart) {
            this.timeStart = timeStart;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getTopSpeed() {
            return topSpeed;
        }

        public void setTopSpeed(String topSpeed) {
            this.topSpeed = topSpeed;
        }

        public String getAvgSpeed() {
            return avgSpeed;
        }

        public void setAvgSpeed(String avgSpeed) {
            this.avgSpeed = avgSpeed;
        }

        /**
         * Returns the stored list itself, so changes a caller makes to it change this ride's
         * points.
         */
        public List<LocationBean> getLocation() {
            return location;
        }

        /**
         * Keeps the caller's list reference as given, so later edits to that list show up here.
         */
        public void setLocation(List<LocationBean> location) {
            this.location = location;
        }

        /**
         * One track point, numbers kept as text.
         */
        public static class LocationBean {

            /**
             * Held as strings, so an unparseable value is only noticed where a caller converts it.
             */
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
