/*
 * Gson model of the self-service shopping page: scanned goods under goods, a page title, a coupon
 * id, and two totals, sumprice and sumoffer, both held as long. The goods entries are
 * BarcodeGoodsBean objects, not the GoodsBean used by the cart. Accessors only get or set these
 * fields.
 */
package com.garlania.user.xiongxiaoxian.store.bean;

import com.google.gson.annotations.SerializedName;
import com.garlania.user.xiongxiaoxian.base.BaseBean;

import java.util.ArrayList;

/**
 * <b>说明：自助购页面数据</b><br>
 */
public class SelfPageDataBean extends BaseBean {

    /**
     * 扫过的商品列表
     */
    @SerializedName("goods")
    private ArrayList<BarcodeGoodsBean> goodsList;

    /**
     * 标题
     */
    @SerializedName("title")
    private String title;

    /**
     * 优惠券编号
     */
    @SerializedName("couponid")
    private String couponId;

    /**
     * 购物车内物品的价格和
     */
    @SerializedName("sumprice")
    private long sumPrice;

    /**
     * 优惠之和
     */
    @SerializedName("sumoffer")
    private long sumOffer;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<BarcodeGoodsBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(ArrayList<BarcodeGoodsBean> goodsList) {
        this.goodsList = goodsList;
    }

    /**
     * sumPrice is a long here, while CartPageBean keeps its sumprice total as a double.
     */
    public long getSumPrice() {
        return sumPrice;
    }

    public void setSumPrice(long sumPrice) {
        this.sumPrice = sumPrice;
    }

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
}
