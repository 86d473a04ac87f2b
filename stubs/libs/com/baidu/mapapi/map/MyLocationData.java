/*
 * Stand-in for the Baidu Map SDK 5.x (com.baidu.mapapi.map.MyLocationData): the user's position shown on a map.
 * Written for this app; not the library's code.
 */
package com.baidu.mapapi.map;

/**
 * Position and heading of the my-location layer.
 */
public class MyLocationData {

    public final double latitude;
    public final double longitude;
    /** Heading in degrees. */
    public final float direction;

    MyLocationData(double latitude, double longitude, float direction) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.direction = direction;
    }

    public static class Builder {
        private double latitude;
        private double longitude;
        private float direction;

        public Builder() {
        }

        public Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder direction(float direction) {
            this.direction = direction;
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData(latitude, longitude, direction);
        }
    }
}
