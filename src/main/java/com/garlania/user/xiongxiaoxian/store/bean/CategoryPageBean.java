/*
 * Groups one category's goods under its id and name, with a banner, as one section of the store
 * home page.
 */
package com.garlania.user.xiongxiaoxian.store.bean;

import com.garlania.user.xiongxiaoxian.base.BaseBean;
import com.garlania.user.xiongxiaoxian.view.banner.bean.BannerBean;

import java.util.ArrayList;

/**
 * <b>说明：门店首页分类商品</b><br>
 */
public class CategoryPageBean extends BaseBean {
    private String catId;
    private String cateName;
    /**
     * 分类广告
     */
    private BannerBean banner;
    /**
     * Gson leaves this null when the reply omits it, the same as for any other field here.
     */
    private ArrayList<GoodsBean> goodsList;

    public String getCatId() {
        return catId;
    }

    public String getCateName() {
        return cateName;
    }

    public BannerBean getBanner() {
        return banner;
    }

    public ArrayList<GoodsBean> getGoodsList() {
        return goodsList;
    }
}
