/*
 * Holds one points record: the shop it came from with its name and logo, a note, the points as an
 * int and the time as text, all read through getters only.
 */
package com.garlania.user.xiongxiaoxian.mine.bean;

import com.garlania.user.xiongxiaoxian.base.BaseBean;

/**
 * <b>说明：积分记录</b><br>
 */
public class IntegralBean extends BaseBean {
    private String shopId;
    private String shopName;
    private String shopLogo;
    /**
     * 说明
     */
    private String note;
    /**
     * 积分
     */
    private int point;
    private String time;

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public String getNote() {
        return note;
    }

    public int getPoint() {
        return point;
    }

    public String getTime() {
        return time;
    }
}
