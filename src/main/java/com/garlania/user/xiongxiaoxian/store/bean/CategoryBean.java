/*
 * Holds one goods category as parsed from a reply: its name, path, image and icon.
 */
package com.garlania.user.xiongxiaoxian.store.bean;

import com.garlania.user.xiongxiaoxian.base.BaseBean;

/**
 * <b>说明：商品分类</b><br>
 */
public class CategoryBean extends BaseBean {
    /**
     * The only field without its own description; it is read through getName.
     */
    private String name;
    /**
     * 分类路径
     */
    private String catPath;
    /**
     * 分类图片
     */
    private String catImg;
    /**
     * 分类图标
     */
    private String icon;

    public String getName() {
        return name;
    }

    public String getCatPath() {
        return catPath;
    }

    public String getCatImg() {
        return catImg;
    }

    public String getIcon() {
        return icon;
    }
}
