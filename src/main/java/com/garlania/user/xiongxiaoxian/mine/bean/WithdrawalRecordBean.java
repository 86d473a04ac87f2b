/*
 * Holds one withdrawal record: the creation time, a state code and the amount as text, read
 * through getters only. The state is matched against the codes listed on its field.
 */
package com.garlania.user.xiongxiaoxian.mine.bean;

import com.garlania.user.xiongxiaoxian.base.BaseBean;

/**
 * <b>说明：提现记录</b><br>
 */
public class WithdrawalRecordBean extends BaseBean {
    private String createTime;
    /**
     * 0 审核中，1 成功，2 驳回
     */
    private int state;
    /**
     * 金额，单位万分之一元的整数（文本）
     */
    private String amount;

    public String getCreateTime() {
        return createTime;
    }

    public int getState() {
        return state;
    }

    public String getAmount() {
        return amount;
    }
}
