/*
 * Holds the logged-in user's account data together with the phone's last known location. Login
 * state comes from the token alone. Every other field is plain data with a getter, and all of them
 * except token and userId also have setters, so those two cannot be changed through this class's
 * methods.
 */
package com.garlania.user.xiongxiaoxian.mine.bean;

import android.text.TextUtils;

import com.garlania.user.xiongxiaoxian.base.BaseBean;

/**
 * <b>说明：用户信息</b><br>
 * Also the LitePal table of the logged-in user (rows are found by the token and userId columns).
 * Login fills token, userId, phone and isSetPayPsw; user/selfInfo fills balance, integral,
 * userName, portrait and couponCount; the location fields are set on the phone.
 */
public class UserBean extends BaseBean {
    private String token;
    private String userId;
    private String phone;
    private String userName;
    /**
     * 头像，相对 imgBaseUrl 的路径
     */
    private String portrait;
    /**
     * 余额，单位万分之一元
     */
    private double balance;
    /**
     * 积分
     */
    private int integral;
    /**
     * 可用优惠券数量
     */
    private String couponCount;
    /**
     * 是否已设置支付密码：0 未设置，1 已设置
     */
    private int isSetPayPsw;

    //定位信息
    private double longitude;
    /**
     * Latitude and longitude are doubles, and both are 0.0 until their setters are called.
     */
    private double latitude;
    private String province;
    private String city;
    private String district;
    private String address;

    /**
     * Logged in once a token is held.
     */
    public boolean isLogin() {
        // A null or empty token means logged out; any non-empty text counts as logged in, without
        // being checked against the server.
        return !TextUtils.isEmpty(token);
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    /**
     * The balance is a double in the unit named on the field, so 12.5 yuan is 125000; to show
     * yuan, divide by 10000.
     */
    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    /**
     * The count is text, not an int, so a caller parses it before doing any arithmetic.
     */
    public String getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(String couponCount) {
        this.couponCount = couponCount;
    }

    /**
     * Compare with 1 to learn whether a pay password exists; 0 means one must still be set.
     */
    public int getIsSetPayPsw() {
        return isSetPayPsw;
    }

    public void setIsSetPayPsw(int isSetPayPsw) {
        this.isSetPayPsw = isSetPayPsw;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
