/*
 * Gson model of the payment items of an order. Six amounts are kept as strings, read from the JSON
 * keys BeerMoney, ShopZKMoney, ShopZJMoney, YHQMoney, ShopMJMoney and PayMoney. TotalMoney is the
 * only numeric field, a double. FullInfo has no @SerializedName and is read under its own field
 * name.
 */
package com.garlania.user.xiongxiaoxian.store.bean;

import com.google.gson.annotations.SerializedName;
import com.garlania.user.xiongxiaoxian.base.BaseBean;

/**
 * <b>说明：订单支付项目</b><br>
 */
public class DiscountBean extends BaseBean {
    /**
     * 支付说明
     */
    private String FullInfo;

    /**
     * The Java name bearMoney differs from its JSON key BeerMoney. Renaming the field is safe only
     * while the annotation keeps the key.
     */
    @SerializedName("BeerMoney")
    private String bearMoney;

    @SerializedName("ShopZKMoney")
    private String shopDisMoney;

    @SerializedName("ShopZJMoney")
    private String shopDownMoney;

    @SerializedName("YHQMoney")
    private String couponMoney;

    @SerializedName("ShopMJMoney")
    private String fullMoney;

    @SerializedName("PayMoney")
    private String payMoney;

    @SerializedName("TotalMoney")
    private double totalMoney;

    public String getFullInfo() {
        return FullInfo;
    }

    /**
     * The setter assigns the capitalised field FullInfo directly; the parameter fullInfo has a
     * different name, so no this qualifier is needed.
     */
    public void setFullInfo(String fullInfo) {
        FullInfo = fullInfo;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getFullMoney() {
        return fullMoney;
    }

    public void setFullMoney(String fullMoney) {
        this.fullMoney = fullMoney;
    }

    public String getBearMoney() {
        return bearMoney;
    }

    public void setBearMoney(String bearMoney) {
        this.bearMoney = bearMoney;
    }

    public String getShopDisMoney() {
        return shopDisMoney;
    }

    public void setShopDisMoney(String shopDisMoney) {
        this.shopDisMoney = shopDisMoney;
    }

    public String getShopDownMoney() {
        return shopDownMoney;
    }

    public void setShopDownMoney(String shopDownMoney) {
        this.shopDownMoney = shopDownMoney;
    }

    public String getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(String couponMoney) {
        this.couponMoney = couponMoney;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    @Override
    public String toString() {
        // Lists the five string amounts from bearMoney to fullMoney, plus totalMoney; FullInfo and
        // payMoney are not included. totalMoney is printed inside quotes although it is a double,
        // for example totalMoney='12.5'.
        return "DiscountBean{" +
                "bearMoney='" + bearMoney + '\'' +
                ", shopDisMoney='" + shopDisMoney + '\'' +
                ", shopDownMoney='" + shopDownMoney + '\'' +
                ", couponMoney='" + couponMoney + '\'' +
                ", fullMoney='" + fullMoney + '\'' +
                ", totalMoney='" + totalMoney + '\'' +
                '}';
    }
}
