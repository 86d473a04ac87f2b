/*
 * Stand-in for the Baidu Location SDK 7.x (com.baidu.location.LocationClientOption): the settings of a LocationClient.
 * Written for this app; not the library's code.
 */
package com.baidu.location;

/**
 * Settings of a LocationClient. The stand-in uses the scan span and the address and POI-list
 * switches; the others are only kept. Coordinates are reported as the device gives them, whatever
 * the coordinate type.
 */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    String coorType = "gcj02";
    LocationMode locationMode = LocationMode.Hight_Accuracy;
    /** Milliseconds between results; below 1000 a start gives one result only. */
    int scanSpan;
    boolean openGps;
    boolean needAddress;
    boolean needPoiList;
    boolean needLocationDescribe;
    boolean enableSimulateGps;
    boolean ignoreKillProcess = true;

    public LocationClientOption() {
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setIsNeedLocationPoiList(boolean needPoiList) {
        this.needPoiList = needPoiList;
    }

    public void setIsNeedLocationDescribe(boolean needLocationDescribe) {
        this.needLocationDescribe = needLocationDescribe;
    }

    public void setEnableSimulateGps(boolean enableSimulateGps) {
        this.enableSimulateGps = enableSimulateGps;
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
        this.ignoreKillProcess = ignoreKillProcess;
    }
}
