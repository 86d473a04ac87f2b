/*
 * Gson model of the data that opens the cart page: the goods price total sumprice as a double, the
 * coupon id as a string, the cart goods list, and the sum of offers sumoffer as a long. Accessors
 * only get or set these fields.
 */
package com.garlania.user.xiongxiaoxian.store.bean;

import com.google.gson.annotations.SerializedName;
import com.garlania.user.xiongxiaoxian.base.BaseBean;

import java.util.ArrayList;

/**
 * <b>说明：购物车页初始化数据</b><br>
 */
public class CartPageBean extends BaseBean {
    /**
     * Fixed string constant offered to callers; it is not read inside this class.
     */
    public static final String KEY_BEAN = "cartpagebean";
    /**
     * 商品价格合计
     */
    @SerializedName("sumprice")
    private double sum;

    /**
     * 优惠券ID
     */
    @SerializedName("couponid")
    private String couponId;

    /**
     * 购物车商品列表
     */
    @SerializedName("goods")
    private ArrayList<GoodsBean> goodsList;

    /**
     * 购物车内商品优惠之和
     */
    @SerializedName("sumoffer")
    private long sumOffer;

    public long getSumOffer() {
        return sumOffer;
    }

    public void setSumOffer(long sumOffer) {
        this.sumOffer = sumOffer;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public double getSum() {
        return sum;
    }

    public void setSum(double sum) {
        this.sum = sum;
    }

    public ArrayList<GoodsBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(ArrayList<GoodsBean> goodsList) {
        this.goodsList = goodsList;
    }
}
