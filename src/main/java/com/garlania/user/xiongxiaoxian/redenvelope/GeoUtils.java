/*
 * Picks a random point within a given number of metres of a centre point on a spherical Earth and
 * returns it as a LatLng2 in degrees rounded to eight decimals; the package-level helpers do the
 * angle conversion, longitude wrapping and rounding that randomOffset needs.
 */
package com.garlania.user.xiongxiaoxian.redenvelope;

import java.util.Random;

public class GeoUtils {
    static double toRadians(double degrees) {
        return degrees * 3.1415926535898 / 180;
    }

    static double toDegrees(double radians) {
        return radians * 180 / Math.PI;
    }

    /**
     * Applies at most one 2π shift, so inputs within (-3π, 3π) end in [-π, π]; randomOffset's
     * atan2 result plus a centre longitude stays within that span.
     */
    static double normalizeAngle(double angle) {
        if (angle > 3.1415926535898) {
            angle -= 2 * 3.1415926535898;
        }
        else if (angle < -3.1415926535898) {
            angle += 2 * 3.1415926535898;
        }
        return angle;
    }

    /**
     * 在以 center 为圆心、radius 米为半径的球面范围内随机取一点（radius 不大于 0 时按 50 米计）
     */
    public static LatLng2 randomOffset(
            LatLng2 center, double radius) {
        if (radius <= 0) {
            radius = 50;
        }
        // Converts metres to kilometres to match the kilometre Earth radius below, so the default
        // 50 m becomes 0.05 km.
        radius /= 1000;
        final double EARTH_MEAN_RADIUS = 6372.796924;
        LatLng2 randomOffset = new LatLng2();
        double cLat = toRadians(center.getLat());
        double cLon = toRadians(center.getLon());
        double MultFac = Math.cos(radius / EARTH_MEAN_RADIUS) - 1;
        double sinCLat = Math.sin(cLat);
        double cosCLat = Math.cos(cLat);
        // cos(theta) is uniform between cos(radius/R) and 1, which spreads points evenly over the
        // cap's area; theta is the angular distance from the centre and phi the bearing.
        double theta = Math.acos(MultFac * (new Random().nextDouble()) + 1);
        double phi = 6.2831853071796 * (new Random().nextDouble());
        double pLat = Math.asin((Math.cos(theta) * sinCLat)
                + (Math.sin(theta) * cosCLat * Math.cos(phi)));
        double pLon = Math.atan2(Math.sin(phi) * Math.sin(theta) * cosCLat,
                Math.cos(theta) - Math.sin(pLat) * sinCLat) + cLon;
        pLon = normalizeAngle(pLon);
        pLat = toDegrees(pLat);
        pLon = toDegrees(pLon);
        pLat = roundCoordinate(pLat);
        pLon = roundCoordinate(pLon);
        randomOffset.setLat(pLat);
        randomOffset.setLon(pLon);
        return randomOffset;
    }

    static double roundCoordinate(double coordinate) {
        coordinate = Math.round(coordinate * Math.pow(10, 8)) / Math.pow(10, 8);
        return coordinate;
    }

}
