/*
 * Holds one store staff member as parsed from a reply.
 */
package com.garlania.user.xiongxiaoxian.store.bean;

import com.garlania.user.xiongxiaoxian.base.BaseBean;

/**
 * <b>说明：门店服务人员</b><br>
 */
public class StoreClerkBean extends BaseBean {
    private String userId;
    private String nickname;
    private String portrait;
    /**
     * 职位
     */
    private String role;
    /**
     * 评分
     */
    private String rating;
    private int age;
    /**
     * 0 男，1 女
     */
    private int sex;

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getRole() {
        return role;
    }

    /**
     * The rating is text here, not a number.
     */
    public String getRating() {
        return rating;
    }

    public int getAge() {
        return age;
    }

    public int getSex() {
        return sex;
    }
}
