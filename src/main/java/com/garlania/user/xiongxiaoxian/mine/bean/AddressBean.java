/*
 * Holds one delivery address: the receiver and phone, the region as three levels of names with
 * matching ids, the address picked on the map plus the door number, the coordinates and two flags.
 * Only isDefault has a setter, so code can change the default mark on this object while every
 * other field keeps the value it was filled with.
 */
package com.garlania.user.xiongxiaoxian.mine.bean;

import com.garlania.user.xiongxiaoxian.base.BaseBean;

/**
 * <b>说明：收货地址</b><br>
 * "proivce" and "proviceId" are the names the server sends.
 */
public class AddressBean extends BaseBean {
    private String addressId;
    /**
     * 收货人
     */
    private String name;
    private String phone;
    private String proivce;
    private String city;
    private String county;
    /**
     * Each region level has a name field and a matching id field, and the ids are text, not
     * numbers.
     */
    private String proviceId;
    private String cityId;
    private String countyId;
    /**
     * 地图选点的地址
     */
    private String address;
    /**
     * 门牌号
     */
    private String door;
    /**
     * 是否在配送范围内，JSON 布尔值
     */
    private boolean isScope;
    /**
     * 是否默认地址：1 是，0 否
     */
    private int isDefault;
    /**
     * The coordinates are doubles that stay 0.0 until they are filled.
     */
    private double latitude;
    private double longitude;

    public String getAddressId() {
        return addressId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getProivce() {
        return proivce;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getProviceId() {
        return proviceId;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCountyId() {
        return countyId;
    }

    public String getAddress() {
        return address;
    }

    public String getDoor() {
        return door;
    }

    /**
     * The getter keeps the field's is prefix, giving getIsScope rather than isScope.
     */
    public boolean getIsScope() {
        return isScope;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
