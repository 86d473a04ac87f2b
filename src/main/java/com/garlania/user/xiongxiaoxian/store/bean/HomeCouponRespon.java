/*
 * Carries the store home page's coupons with a new-user flag, which is kept as text.
 */
package com.garlania.user.xiongxiaoxian.store.bean;

import com.garlania.user.xiongxiaoxian.base.BaseBean;
import com.garlania.user.xiongxiaoxian.mine.bean.CouponBean;

import java.util.ArrayList;

/**
 * <b>说明：门店首页优惠券</b><br>
 */
public class HomeCouponRespon extends BaseBean {
    /**
     * "1" 新用户（显示首单券）
     */
    private String isNew;
    /**
     * Null when the reply has no coupon list.
     */
    private ArrayList<CouponBean> couponList;

    public String getIsNew() {
        return isNew;
    }

    public ArrayList<CouponBean> getCouponList() {
        return couponList;
    }
}
