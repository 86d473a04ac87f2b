/*
 * Holds one coupon: its ids and its type and status codes, its names and text, the shop it belongs
 * to with that shop's location, its valid period, and the amount or rate it grants. The money and
 * rate stay text, so a caller parses them; all fields are read through getters only.
 */
package com.garlania.user.xiongxiaoxian.mine.bean;

import com.garlania.user.xiongxiaoxian.base.BaseBean;

/**
 * <b>说明：优惠券</b><br>
 * full and minus are whole numbers of 1/10000 yuan sent as text ("50000"); discount is a
 * rate as text ("0.85" for 8.5折).
 */
public class CouponBean extends BaseBean {
    private String couponId;
    /**
     * 分享/广告页使用的ID
     */
    private String extraId;
    /**
     * 0 文字券，1 满减券，2 折扣券，3 首单券
     */
    private int couponType;
    private String couponName;
    private String shortTitle;
    private String content;
    private String shopName;
    private String shopLogo;
    private String address;
    /**
     * The shop's coordinates as doubles; a coordinate that was never set stays 0.0.
     */
    private double latitude;
    private double longitude;
    /**
     * The start and end of the valid period, as text; nothing here parses or compares them.
     */
    private String startTime;
    private String endTime;
    /**
     * 满多少可用
     */
    private String full;
    /**
     * 减多少
     */
    private String minus;
    /**
     * 折扣
     */
    private String discount;
    /**
     * 1 可用，2 已使用，3 已过期
     */
    private int status;
    /**
     * 能否与店铺活动同享："1" 能，"0" 不能
     */
    private String isShareAct;

    public String getCouponId() {
        return couponId;
    }

    public String getExtraId() {
        return extraId;
    }

    public int getCouponType() {
        return couponType;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public String getContent() {
        return content;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * A worked reading of the class note: full "50000" means 50000 / 10000 = 5 yuan.
     */
    public String getFull() {
        return full;
    }

    public String getMinus() {
        return minus;
    }

    public String getDiscount() {
        return discount;
    }

    public int getStatus() {
        return status;
    }

    /**
     * This returns text, so compare it with "1", not with the number 1.
     */
    public String getIsShareAct() {
        return isShareAct;
    }
}
