/*
 * Holds one withdrawal account, with its id, the account number and the holder's real name all as
 * text, read through getters only.
 */
package com.garlania.user.xiongxiaoxian.mine.bean;

import com.garlania.user.xiongxiaoxian.base.BaseBean;

/**
 * <b>说明：提现账户（支付宝）</b><br>
 */
public class AccountBean extends BaseBean {
    private String id;
    /**
     * 账号
     */
    private String account;
    /**
     * 真实姓名
     */
    private String name;

    public String getId() {
        return id;
    }

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }
}
