/*
 * Builds requests for shop pages, search, comments, service ratings and coupons and sends them
 * through HttpClient with the caller's callback. Listing calls fix the page size at 20 and pass
 * page through as text. The methods share no state, and only getShopIndex attaches a tag to its
 * request.
 */
package com.garlania.user.xiongxiaoxian.store.api;

import com.garlania.user.xiongxiaoxian.util.http.HttpClient;
import com.garlania.user.xiongxiaoxian.util.http.RequestParams;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;

import java.util.HashMap;

public class ShopApi {
    /**
     * extraParams tags the request, so OkHttpManager.cancelRequests(extraParams) can cancel it.
     */
    public void getShopIndex(Object tag, String page, String shopId, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.addParam("shopid", shopId);
        params.addParam("pagesize", "20");
        params.addParam("page", page);
        params.setTag(tag);
        HttpClient.get("shop/shopAppIndex", params, callback);
    }

    public void getAllDetail(String shopId, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.addParam("shopid", shopId);
        HttpClient.get("shop/getAllDetail", params, callback);
    }

    /**
     * The id argument goes out as shopid, as in getComments.
     */
    public void getServiceEvaluations(String id, String page, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.addParam("shopid", id);
        params.addParam("pagesize", "20");
        params.addParam("page", page);
        HttpClient.get("shop/getServiceEva", params, callback);
    }

    public void getComments(String id, String page, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.addParam("shopid", id);
        params.addParam("pagesize", "20");
        params.addParam("page", page);
        HttpClient.get("shop/getComment", params, callback);
    }


    public void searchShops(String keyword, String page, ResultCallback callback) {
        RequestParams params = new RequestParams();
        // keyword is sent as given; no shop id limits this search, unlike searchGoods.
        params.addParam("keyword", keyword);
        params.addParam("pagesize", "20");
        params.addParam("page", page);
        HttpClient.get("shop/searchShop", params, callback);
    }

    public void getShopsNearby(String lon, String lat, String page, ResultCallback callback) {
        // Uses a plain HashMap instead of RequestParams, so it goes through a different
        // HttpClient.get overload and carries no tag.
        HashMap<String, String> params = new HashMap<>();
        params.put("lon", lon);
        params.put("lat", lat);
        // type is "2" here, while the nearby red-shop call in RedenvelopeApi sends "1".
        params.put("type", "2");
        params.put("page", page);
        params.put("pagesize", "20");
        HttpClient.get("shop/getShopNear", params, callback);
    }

    /**
     * This endpoint uses the camelCase keys orderId and shopId, unlike the lowercase shopid
     * elsewhere; comment_img and is_faceless are passed through as the given strings.
     */
    public void submitShopComment(String orderId, String shopid, String rank, String content, String comment_img, String is_faceless, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.addParam("orderId", orderId);
        params.addParam("shopId", shopid);
        params.addParam("rank", rank);
        params.addParam("content", content);
        params.addParam("comment_img", comment_img);
        params.addParam("is_faceless", is_faceless);
        // Sent by post, as is submitServiceEvaluation; every other call here uses get.
        HttpClient.post("order/commentToShop", params, callback);
    }

    public void submitServiceEvaluation(String uid, String point, String shopid, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.addParam("uid", uid);
        params.addParam("point", point);
        params.addParam("shopid", shopid);
        HttpClient.post("shop/userServiceEva", params, callback);
    }

    /**
     * Searches within one shop, keyed by shopid, 20 results per page.
     */
    public void searchGoods(String shopId, String keyword, String page, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.addParam("shopid", shopId);
        params.addParam("keyword", keyword);
        params.addParam("pagesize", "20");
        params.addParam("page", page);
        HttpClient.get("goods/searchGoods", params, callback);
    }

    public void getShopCoupon(String shopId, ResultCallback callback) {
        RequestParams params = new RequestParams();
        // Coupon listing keys the shop as shop_id, while getUserCouponByShop uses shopid.
        params.addParam("shop_id", shopId);
        HttpClient.get("shop/GetShopCoupon", params, callback);
    }

    public void getUserCouponByShop(String shopId, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.addParam("shopid", shopId);
        HttpClient.get("order/GetUserCouponByShop", params, callback);
    }

    /**
     * typeId goes out as type_int and betterId as coupon_id.
     */
    public void chooseActivityType(String shopId, String typeId, String betterId, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.addParam("shopid", shopId);
        params.addParam("type_int", typeId);
        params.addParam("coupon_id", betterId);
        HttpClient.get("order/ChoeseTypeOfAct", params, callback);
    }


}
