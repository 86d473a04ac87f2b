/*
 * Stand-in for the Baidu Location SDK 7.x (com.baidu.location.BDLocation): one location result.
 * Written for this app; not the library's code.
 */
package com.baidu.location;

import java.util.List;

/**
 * Result type, coordinates and (when the option asked for them) address parts and nearby points
 * of interest. A failed result has type TypeCriteriaException or TypeServerError and both
 * coordinates Double.MIN_VALUE.
 */
public class BDLocation {

    /** A fix from the GPS provider. */
    public static final int TypeGpsLocation = 61;
    /** No location known. */
    public static final int TypeCriteriaException = 62;
    /** A fix from the network (or another non-GPS) provider. */
    public static final int TypeNetWorkLocation = 161;
    /** The location permission was refused. */
    public static final int TypeServerError = 167;

    int locType;
    double latitude = Double.MIN_VALUE;
    double longitude = Double.MIN_VALUE;
    String province;
    String city;
    String district;
    String street;
    String streetNumber;
    String addrStr;
    List<Poi> poiList;

    BDLocation() {
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    /** Province, city, district, street and street number run together. */
    public String getAddrStr() {
        return addrStr;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }
}
