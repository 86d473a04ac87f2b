/*
 * Gson model of an order payment query reply, grouping three parts: the discount breakdown under
 * discount_money, the order cost and shop details under res, and the cart goods list under goods.
 * Each part maps to its own bean. The getters return the stored objects and list as they are, and
 * the setters replace them.
 */
package com.garlania.user.xiongxiaoxian.store.bean;

import com.google.gson.annotations.SerializedName;
import com.garlania.user.xiongxiaoxian.base.BaseBean;

import java.util.ArrayList;

/**
 * <b>说明：订单支付查询</b><br>
 */
public class CartOrderBean extends BaseBean {
    /**
     * Fixed string constant offered to callers; nothing in this class reads it.
     */
    public static final String KEY_BEAN = "cartorderbean";
    /**
     * 其他组成
     */
    @SerializedName("discount_money")
    private DiscountBean discountBean;

    /**
     * 订单费用
     */
    @SerializedName("res")
    private CartOrderCostBean costBean;

    /**
     * 购物车商品列表
     */
    @SerializedName("goods")
    private ArrayList<GoodsBean> goodsList;

    private static final long serialVersionUID = -1459296798898860505L;

    public DiscountBean getDiscountBean() {
        return discountBean;
    }

    public void setDiscountBean(DiscountBean discountBean) {
        this.discountBean = discountBean;
    }

    public CartOrderCostBean getCostBean() {
        return costBean;
    }

    public void setCostBean(CartOrderCostBean costBean) {
        this.costBean = costBean;
    }

    public ArrayList<GoodsBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(ArrayList<GoodsBean> goodsList) {
        this.goodsList = goodsList;
    }
}
