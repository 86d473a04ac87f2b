/*
 * Mutable latitude/longitude pair set through setters; GeoUtils.randomOffset fills it in degrees,
 * and both start at 0.0.
 */
package com.garlania.user.xiongxiaoxian.redenvelope;

public class LatLng2 {
    private double lat;
    private double lon;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
