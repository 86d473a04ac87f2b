/*
 * Bundles what the store home page receives in one reply: the store, two banner carousels,
 * recommended goods, category sections built from CategoryPageBean, and a page of chosen goods.
 */
package com.garlania.user.xiongxiaoxian.store.bean;

import com.garlania.user.xiongxiaoxian.base.BaseBean;
import com.garlania.user.xiongxiaoxian.view.banner.bean.BannerBean;

import java.util.ArrayList;

/**
 * <b>说明：门店首页数据</b><br>
 */
public class StoreIndexBean extends BaseBean {
    /**
     * The same StoreBean type that other screens use for the current store.
     */
    private StoreBean store;
    /**
     * 顶部轮播
     */
    private ArrayList<BannerBean> topBannerList;
    /**
     * 中部轮播
     */
    private ArrayList<BannerBean> bannerList;
    /**
     * 特价推荐商品
     */
    private ArrayList<GoodsBean> recommendGoodsList;
    /**
     * 分类商品
     */
    private ArrayList<CategoryPageBean> categoryGoodsList;
    /**
     * 精选商品（分页）
     */
    private ArrayList<GoodsBean> chosenGoodsList;

    public StoreBean getStore() {
        return store;
    }

    public ArrayList<BannerBean> getTopBannerList() {
        return topBannerList;
    }

    public ArrayList<BannerBean> getBannerList() {
        return bannerList;
    }

    public ArrayList<GoodsBean> getRecommendGoodsList() {
        return recommendGoodsList;
    }

    public ArrayList<CategoryPageBean> getCategoryGoodsList() {
        return categoryGoodsList;
    }

    /**
     * Any of these lists is null when the reply omits it.
     */
    public ArrayList<GoodsBean> getChosenGoodsList() {
        return chosenGoodsList;
    }
}
