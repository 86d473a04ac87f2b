/*
 * Holds one scanned product as parsed from a server reply; its fields are read only through
 * getters.
 */
package com.garlania.user.xiongxiaoxian.store.bean;

import com.garlania.user.xiongxiaoxian.base.BaseBean;

/**
 * <b>说明：扫码商品</b><br>
 * Prices are in 1/10000 yuan.
 */
public class BarcodeGoodsBean extends BaseBean {
    private String barcode;
    private String goodsName;
    /**
     * 商品图片，逗号分隔
     */
    private String goodsImg;
    /**
     * 规格
     */
    private String spec;
    /**
     * The regular unit price, kept alongside offerPrice; both are doubles in the same unit.
     */
    private double price;
    /**
     * 活动价
     */
    private double offerPrice;
    /**
     * 当前小计
     */
    private double curTotalprice;
    /**
     * 数量
     */
    private int count;
    /**
     * 活动类型：空或 "0" 无活动，"YHQ" 优惠券
     */
    private String actType;

    public String getBarcode() {
        return barcode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public String getSpec() {
        return spec;
    }

    /**
     * No setters exist, so each value is fixed once parsing is done.
     */
    public double getPrice() {
        return price;
    }

    public double getOfferPrice() {
        return offerPrice;
    }

    public double getCurTotalprice() {
        return curTotalprice;
    }

    public int getCount() {
        return count;
    }

    public String getActType() {
        return actType;
    }
}
