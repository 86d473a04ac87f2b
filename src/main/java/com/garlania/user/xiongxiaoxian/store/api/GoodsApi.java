/*
 * Builds RequestParams for a shop's goods, cart and order endpoints and sends each through
 * HttpClient with the caller's callback. Reads use get, while adding to the cart and creating an
 * order use post. The methods share no state and need no call order.
 */
package com.garlania.user.xiongxiaoxian.store.api;

import com.garlania.user.xiongxiaoxian.util.LogUtil;
import com.garlania.user.xiongxiaoxian.util.http.HttpClient;
import com.garlania.user.xiongxiaoxian.util.http.RequestParams;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;

public class GoodsApi {

    /**
     * 获取推荐商品
     */
    public void getGoodsRecommend(String shopId, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.addParam("shopid", shopId);
        HttpClient.get("goods/goodsRecommend", params, callback);
    }

    public void getGoodsDetail(String shopId, String goodsId, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.addParam("goodsid", goodsId);
        params.addParam("shopid", shopId);
        HttpClient.get("goods/getGoodsDetail", params, callback);
    }

    /**
     * 获取分类
     */

    public void getInfiniteCat(String shopId, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.addParam("shopid", shopId);
        HttpClient.get("goods/getInfiniteCat", params, callback);
    }
    /**
     * Server keys differ from the parameter names: num goes out as gnumber and goods_id as id.
     */
    public void addToCart(String shopId, String barcode, String num, String goods_id,ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.addParam("shopid", shopId);
        params.addParam("barcode", barcode);
        params.addParam("gnumber", num);
        params.addParam("id", goods_id);
        // Logs the full parameter set before the request is posted.
        LogUtil.debug("requestAddCart==>>"+params.toString());
        HttpClient.post("order/addCart", params, callback);
    }



    /**
     * 获取购物车
     */
    public void getCart(String shopId, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.addParam("shopid", shopId);
        HttpClient.get("order/showCart", params, callback);
    }

    /**
     * 获取购物车中金额
     */
    public void getOrderAmount(String shopId, String selfTake, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.addParam("shopid", shopId);
        // selfTake is sent under the key self.
        params.addParam("self", selfTake);
        HttpClient.get("order/orderAmount", params, callback);
    }

    /**
     * 提交订单
     */
    public void createOrder(String shopId, String address_id, ResultCallback callback) {
        RequestParams params = new RequestParams();
        // This endpoint takes shop_id, not the shopid key used by the other methods here.
        params.addParam("shop_id", shopId);
        params.addParam("address_id", address_id);
        HttpClient.post("order/createSorder", params, callback);
    }

    public void getGoodsList(String shopId, String goods_type, String page, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.addParam("shopid", shopId);
        params.addParam("catpath", goods_type);
        // Pages are fixed at 20 goods; goods_type is sent as catpath.
        params.addParam("pagesize", "20");
        params.addParam("page", page);
        HttpClient.get("goods/goodsList", params, callback);
    }

    /**
     * 获取商品下一级分类
     */
    public void getNextCat(String shopId, String goods_id, ResultCallback callback) {
        RequestParams params = new RequestParams();
        // goods_id is sent as catpath, the same key getGoodsList uses for its goods_type.
        params.addParam("catpath", goods_id);
        params.addParam("shopid", shopId);
        HttpClient.get("goods/nextCat", params, callback);
    }

}
