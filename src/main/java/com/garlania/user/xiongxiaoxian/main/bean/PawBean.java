/*
 * Carries order, discount and two flag values from JSON. The keys "is_have" and "is_reduce" arrive
 * as integers, and the getters turn them into booleans, while order and discount are kept as the
 * strings received.
 */
package com.garlania.user.xiongxiaoxian.main.bean;

import com.google.gson.annotations.SerializedName;
import com.garlania.user.xiongxiaoxian.base.BaseBean;

public class PawBean extends BaseBean {
    private static final long serialVersionUID = -1666643921700315865L;

    private String order;
    @SerializedName("is_have")
    private int isHave;
    @SerializedName("is_reduce")
    private int isRedue;
    private String discount;

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public boolean getIsHave() {
        // Only the value 1 reads as true, so 0, 2 or a missing key left at the default 0 all give
        // false.
        return isHave == 1;
    }

    public void setIsHave(int isHave) {
        this.isHave = isHave;
    }

    public boolean getIsRedue() {
        return isRedue == 1;
    }

    public void setIsRedue(int isRedue) {
        this.isRedue = isRedue;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }
}
