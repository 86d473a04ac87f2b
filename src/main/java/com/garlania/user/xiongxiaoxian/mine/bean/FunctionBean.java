/*
 * Pairs a resource id for an icon with a title for one entry; it has setters and does not extend
 * BaseBean.
 */
package com.garlania.user.xiongxiaoxian.mine.bean;

/**
 * <b>说明：我的页面功能入口</b><br>
 */
public class FunctionBean {
    private int iconRes;
    private String title;

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
