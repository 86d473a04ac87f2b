/*
 * Wraps the self-service endpoints under serfservice/. Each method packs its arguments into
 * RequestParams and posts them through HttpClient, and the caller's ResultCallback receives the
 * reply. No state is kept between calls, so one instance serves any number of requests, as
 * CheckoutOrderInfoActivity does for its first load and its retries.
 */
package com.garlania.user.xiongxiaoxian.main.api;

import com.garlania.user.xiongxiaoxian.util.http.HttpClient;
import com.garlania.user.xiongxiaoxian.util.http.RequestParams;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;

public class ServiceApi {

    //loadGoodsInfo
    public void loadGoodsInfo(String shopId, String barcode, ResultCallback cb) {
        RequestParams requestParams = new RequestParams();
        // barcode and shop_id travel as given; nothing here checks them for null or empty values.
        requestParams.addParam("barcode",barcode);
        requestParams.addParam("shop_id",shopId);
        HttpClient.post("serfservice/getGoodsInfo", requestParams, cb);
    }

    //BuyerPayOfSelf
    public void loadBuyerPayOfSelf(String shopId,ResultCallback cb){
        RequestParams requestParams=new RequestParams();
        requestParams.addParam("shop_id",shopId);
        HttpClient.post("serfservice/buyerPayOfSelf",requestParams,cb);
    }

    /**
     * Sends only shop_id, like loadBuyerPayOfSelf, but to the createCorder path.
     */
    public void createCorder(String shopId, ResultCallback cb){
        RequestParams requestParams=new RequestParams();
        requestParams.addParam("shop_id",shopId);
        HttpClient.post("serfservice/createCorder",requestParams,cb);
    }
    //EditGoodsCartNumber
    public void editCartNumber(String shopId, String barcode, String number, String index, ResultCallback cb) {
        // number is sent exactly as the caller passes it.
        RequestParams requestParams = new RequestParams();
        requestParams.addParam("shop_id", shopId);
        requestParams.addParam("barcode", barcode);
        requestParams.addParam("number", number);
        // index is passed through as a string alongside barcode and number.
        requestParams.addParam("index",index);
        HttpClient.post("serfservice/EditGoodsCartNumber",requestParams,cb);
    }

    //AllMyselfOrder
    public void loadAllMyOrders(ResultCallback cb){
        // Sends no parameters.
        RequestParams requestParams=new RequestParams();
        HttpClient.post("serfservice/AllMySelfOrder",requestParams,cb);
    }

    //salerOrderDetail
    public void loadSalerOrderDetail(String orderId,ResultCallback cb){
        RequestParams requestParams=new RequestParams();
        // CheckoutOrderInfoActivity passes the order id from its launch bundle here, which may be
        // an empty string.
        requestParams.addParam("order_id",orderId);
        HttpClient.post("serfservice/SalerOrderDetail",requestParams,cb);
    }

}
