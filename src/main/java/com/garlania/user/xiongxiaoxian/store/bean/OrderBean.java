/*
 * Holds one order as parsed from a reply: the store, status, amounts, payment, delivery choice,
 * address and goods. status is the one field that can be changed after parsing.
 */
package com.garlania.user.xiongxiaoxian.store.bean;

import com.garlania.user.xiongxiaoxian.base.BaseBean;
import com.garlania.user.xiongxiaoxian.mine.bean.AddressBean;

import java.util.ArrayList;

/**
 * <b>说明：订单信息</b><br>
 * Amounts are in 1/10000 yuan; money, payAmount and balance are read as text.
 */
public class OrderBean extends BaseBean {
    private String orderId;
    private String shopId;
    private String shopName;
    private String shopLogo;
    /**
     * 1 待付款，2 待发货，3 待收货，4 待评价，5 已完成，6 待自提，7 已取消，8/9 退款
     */
    private int status;
    private String createTime;
    /**
     * 商品图片，逗号分隔
     */
    private String goodsImages;
    /**
     * 商品总数
     */
    private int totalNum;
    /**
     * 订单金额
     */
    private String money;
    /**
     * 在线支付金额
     */
    private String payAmount;
    /**
     * 余额支付金额
     */
    private String balance;
    /**
     * Z 支付宝，W 微信，Y 余额
     */
    private String payType;
    /**
     * 自助购订单：1 已支付
     */
    private int isPay;
    /**
     * Delivery time is kept as text.
     */
    private String devlieryTime;
    /**
     * Unlike money, the delivery and packaging costs are parsed as doubles.
     */
    private double devlieryCost;
    private double packagingCost;
    private String remark;
    /**
     * 0 送货上门，1 到店自提
     */
    private int receiptMethod;
    /**
     * A nested address object parsed along with the order.
     */
    private AddressBean address;
    private ArrayList<GoodsBean> goodList;

    public String getOrderId() {
        return orderId;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The only setter in this bean, so status can be updated in place after an order action
     * without a new parse.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getGoodsImages() {
        return goodsImages;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public String getMoney() {
        return money;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getBalance() {
        return balance;
    }

    public String getPayType() {
        return payType;
    }

    public int getIsPay() {
        return isPay;
    }

    public String getDevlieryTime() {
        return devlieryTime;
    }

    public double getDevlieryCost() {
        return devlieryCost;
    }

    public double getPackagingCost() {
        return packagingCost;
    }

    public String getRemark() {
        return remark;
    }

    public int getReceiptMethod() {
        return receiptMethod;
    }

    public AddressBean getAddress() {
        return address;
    }

    public ArrayList<GoodsBean> getGoodList() {
        return goodList;
    }
}
