/*
 * Gson model of the cost part of an order query. It holds shop name, phone and logo; the goods
 * amount, delivery fee, packing fee, total and minimum order price as doubles; and the delivery
 * start and end times as plain strings. Each field maps to the JSON key named in its
 * @SerializedName. All accessors only read or write a single field.
 */
package com.garlania.user.xiongxiaoxian.store.bean;

import com.google.gson.annotations.SerializedName;
import com.garlania.user.xiongxiaoxian.base.BaseBean;

/**
 * <b>说明：订单查询金额部分</b><br>
 */
public class CartOrderCostBean extends BaseBean {
    @SerializedName("shop_name")
    private String shopName;

    /**
     * The JSON key is spelled telphone, so replies must use that exact key for shopTel to be
     * filled.
     */
    @SerializedName("telphone")
    private String shopTel;

    private String address;

    /**
     * 商品价格
     */
    @SerializedName("money")
    private double goodsAmount;

    /**
     * 配送费
     */
    @SerializedName("deliver_price")
    private double deliveryCost;

    /**
     * 包装费
     */
    @SerializedName("pack_price")
    private double packCost;

    /**
     * 合计
     */
    @SerializedName("sumprice")
    private double sumPrice;

    /**
     * 起送价
     */
    @SerializedName("startprice")
    private double startPrice;

    /**
     * 配送时间 开始
     */
    @SerializedName("delivery_time_start")
    private String dStartTime;

    /**
     * 配送时间 结束
     */
    @SerializedName("delivery_time_end")
    private String dEndTime;

    /**
     * 店铺LOGO
     */
    @SerializedName("shop_logo")
    private String shopLogo;

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    /**
     * The accessors keep the field's d prefix, as getdStartTime and getdEndTime; the times stay
     * strings and are never parsed here.
     */
    public String getdStartTime() {
        return dStartTime;
    }

    public void setdStartTime(String dStartTime) {
        this.dStartTime = dStartTime;
    }

    public String getdEndTime() {
        return dEndTime;
    }

    public void setdEndTime(String dEndTime) {
        this.dEndTime = dEndTime;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopTel() {
        return shopTel;
    }

    public void setShopTel(String shopTel) {
        this.shopTel = shopTel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * goodsAmount, deliveryCost, packCost, sumPrice and startPrice are stored as received. No
     * method here adds them up or compares sumPrice with the parts.
     */
    public double getGoodsAmount() {
        return goodsAmount;
    }

    public void setGoodsAmount(double goodsAmount) {
        this.goodsAmount = goodsAmount;
    }

    public double getDeliveryCost() {
        return deliveryCost;
    }

    public void setDeliveryCost(double deliveryCost) {
        this.deliveryCost = deliveryCost;
    }

    public double getPackCost() {
        return packCost;
    }

    public void setPackCost(double packCost) {
        this.packCost = packCost;
    }

    public double getSumPrice() {
        return sumPrice;
    }

    public void setSumPrice(double sumPrice) {
        this.sumPrice = sumPrice;
    }

    public double getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(double startPrice) {
        this.startPrice = startPrice;
    }
}
