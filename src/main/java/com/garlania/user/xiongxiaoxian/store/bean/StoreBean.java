/*
 * Holds one store's details as parsed from a reply, including its hours, delivery hours, images
 * and rating; its fields are read only through getters.
 */
package com.garlania.user.xiongxiaoxian.store.bean;

import com.garlania.user.xiongxiaoxian.base.BaseBean;

/**
 * <b>说明：门店信息</b><br>
 */
public class StoreBean extends BaseBean {
    /**
     * 门店ID
     */
    private String id;
    /**
     * The store's display name; its id is kept separately in id.
     */
    private String name;
    private String logo;
    private String address;
    private String telphone;
    /**
     * 月销量
     */
    private int salesNum;
    /**
     * 评分，0 表示暂无评分
     */
    private float rating;
    /**
     * 2 自营门店
     */
    private int shopType;
    /**
     * 距离，单位米（文本）
     */
    private String distance;
    /**
     * 营业时间
     */
    private String startTime;
    private String endTime;
    /**
     * 配送时间
     */
    private String dStartTime;
    private String dEndTime;
    /**
     * 服务介绍，逗号分隔
     */
    private String serivceIntro;
    /**
     * 门店照片，逗号分隔
     */
    private String image;
    /**
     * 营业执照图片
     */
    private String licenseImg;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getAddress() {
        return address;
    }

    public String getTelphone() {
        return telphone;
    }

    public int getSalesNum() {
        return salesNum;
    }

    /**
     * A float rating, where StoreClerkBean keeps its rating as text.
     */
    public float getRating() {
        return rating;
    }

    public int getShopType() {
        return shopType;
    }

    /**
     * Kept as text, so it must be parsed before any numeric comparison.
     */
    public String getDistance() {
        return distance;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * The getter names keep the lower-case d of the field names dStartTime and dEndTime.
     */
    public String getdStartTime() {
        return dStartTime;
    }

    public String getdEndTime() {
        return dEndTime;
    }

    public String getSerivceIntro() {
        return serivceIntro;
    }

    public String getImage() {
        return image;
    }

    public String getLicenseImg() {
        return licenseImg;
    }
}
