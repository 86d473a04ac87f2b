/*
 * Holds the three lists that make up the home screen payload. When deserialized with Gson, the
 * JSON keys "Ad", "goods" and "shop" fill the banner, recommended-goods and nearby-store lists.
 * Getters hand back the stored lists themselves, so a caller that changes a returned list changes
 * this bean. A key absent from the JSON leaves its list null.
 */
package com.garlania.user.xiongxiaoxian.main.bean;

import com.google.gson.annotations.SerializedName;
import com.garlania.user.xiongxiaoxian.base.BaseBean;
import com.garlania.user.xiongxiaoxian.store.bean.GoodsBean;
import com.garlania.user.xiongxiaoxian.store.bean.StoreBean;
import com.garlania.user.xiongxiaoxian.view.banner.bean.BannerBean;

import java.util.ArrayList;

public class HomeDataBean extends BaseBean {
    @SerializedName("Ad")
    private ArrayList<BannerBean> bannerList;
    @SerializedName("goods")
    private ArrayList<GoodsBean> recommendGoods;
    @SerializedName("shop")
    private ArrayList<StoreBean> nearStores;

    public ArrayList<BannerBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(ArrayList<BannerBean> bannerList) {
        this.bannerList = bannerList;
    }

    public ArrayList<GoodsBean> getRecommendGoods() {
        return recommendGoods;
    }

    public void setRecommendGoods(ArrayList<GoodsBean> recommendGoods) {
        this.recommendGoods = recommendGoods;
    }

    public ArrayList<StoreBean> getNearStores() {
        return nearStores;
    }

    public void setNearStores(ArrayList<StoreBean> nearStores) {
        this.nearStores = nearStores;
    }

    @Override
    public String toString() {
        // Labels the banner list "bannerBeans" in the output, not by its field name, so a log
        // search for bannerList will not match.
        return "HomeDataBean{" +
                "bannerBeans=" + bannerList +
                ", recommendGoods=" + recommendGoods +
                ", nearStores=" + nearStores +
                '}';
    }
}
