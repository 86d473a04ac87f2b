/*
 * Holds one claimed red envelope record: the envelope id, the shop's name, logo and slogan, the
 * time, and the amount as text, all read through getters.
 */
package com.garlania.user.xiongxiaoxian.redenvelope;

import com.garlania.user.xiongxiaoxian.base.BaseBean;

/**
 * <b>说明：红包领取记录</b><br>
 */
public class RedenvelopeRecordBean extends BaseBean {
    private String redId;
    private String shopName;
    private String shopLogo;
    private String slogan;
    private String time;
    /**
     * 金额，单位万分之一元的整数（文本）
     */
    private String money;

    public String getRedId() {
        return redId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getTime() {
        return time;
    }

    /**
     * For example "10000" in the unit noted on the field is 10000 / 10000 = 1 yuan.
     */
    public String getMoney() {
        return money;
    }
}
