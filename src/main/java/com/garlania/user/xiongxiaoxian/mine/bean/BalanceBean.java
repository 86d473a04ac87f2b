/*
 * Holds one balance entry, with its name, the money as text and its creation time, read through
 * getters only.
 */
package com.garlania.user.xiongxiaoxian.mine.bean;

import com.garlania.user.xiongxiaoxian.base.BaseBean;

/**
 * <b>说明：余额明细</b><br>
 */
public class BalanceBean extends BaseBean {
    private String name;
    /**
     * 金额，单位千分之一元（文本）
     */
    private String money;
    private String createTime;

    public String getName() {
        return name;
    }

    public String getMoney() {
        return money;
    }

    public String getCreateTime() {
        return createTime;
    }
}
