/*
 * Holds one nearby shop that has red envelopes: its name, logo, address and coordinates, whether
 * it is within range, its ad page link, and the envelopes it offers. Each envelope is a nested
 * Redenvelope with an id, an ad image and a slogan.
 */
package com.garlania.user.xiongxiaoxian.redenvelope;

import com.garlania.user.xiongxiaoxian.base.BaseBean;

import java.util.ArrayList;

/**
 * <b>说明：附近有红包的门店</b><br>
 */
public class RedenvelopeStoreBean extends BaseBean {
    private String shopName;
    private String logo;
    private String address;
    private double latitude;
    private double longitude;
    /**
     * 1 在可领取范围内
     */
    private int isAble;
    /**
     * 门店广告页地址
     */
    private String adLink;
    private ArrayList<Redenvelope> redenvelopeList;

    public String getShopName() {
        return shopName;
    }

    public String getLogo() {
        return logo;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Only 1 is named as within range, so compare with 1 rather than treating the value as a
     * boolean.
     */
    public int getIsAble() {
        return isAble;
    }

    public String getAdLink() {
        return adLink;
    }

    /**
     * Returns the list held by this object, not a copy, and null if it was never set.
     */
    public ArrayList<Redenvelope> getRedenvelopeList() {
        return redenvelopeList;
    }

    /**
     * 红包
     */
    public static class Redenvelope extends BaseBean {
        private String redId;
        /**
         * 广告图，为空时显示标题栏
         */
        private String adImg;
        /**
         * 广告语
         */
        private String slogan;

        public String getRedId() {
            return redId;
        }

        public String getAdImg() {
            return adImg;
        }

        public String getSlogan() {
            return slogan;
        }
    }
}
