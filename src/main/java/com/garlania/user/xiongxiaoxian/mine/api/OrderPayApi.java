/*
 * Wraps the order and payment endpoints: each method builds a fresh parameter set from its
 * arguments and hands it, with a path, to HttpClient, which reports the outcome to the caller's
 * ResultCallback. The pay/ paths are called with ServerConfig.utBaseUrl passed in explicitly,
 * while the order/ and me/ paths use the HttpClient overload that takes only a path. No state is
 * kept between calls, so the methods are independent of each other.
 */
package com.garlania.user.xiongxiaoxian.mine.api;

import com.garlania.user.xiongxiaoxian.interf.ServerConfig;
import com.garlania.user.xiongxiaoxian.util.Md5Util;
import com.garlania.user.xiongxiaoxian.util.http.HttpClient;
import com.garlania.user.xiongxiaoxian.util.http.RequestParams;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;

import java.util.HashMap;

public class OrderPayApi {

    public void getOrderHistory(String status, String page,  ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.addParam("status", status);
        params.addParam("page", page);
        // Page size is fixed at 20, so callers advance page to fetch further history.
        params.addParam("pageSize", "20");
        HttpClient.get("order/OrderHistory", params, callback);
    }

    /**
     * Every argument is sent as given under the key of the same name; nothing is hashed, parsed or
     * checked here.
     */
    public void payBill(String oid, String pay_type, String type, String isBalance, String aid, String time, String note, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.addParam("oid", oid);
        params.addParam("pay_type", pay_type);
        params.addParam("type", type);
        params.addParam("aid", aid);
        params.addParam("time", time);
        params.addParam("note", note);
        params.addParam("isBalance", isBalance);
        HttpClient.post(ServerConfig.utBaseUrl, "pay/payBill", params, callback);
    }

    public void getOrderDetail(String orderId, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.addParam("orderId", orderId); //订单ID
        HttpClient.get("order/OrderDetail", params, callback);
    }

    public void cancelOrder(String orderId, String shopping_status, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.addParam("orderId", orderId);
        params.addParam("shopping_status", shopping_status);
        HttpClient.post(ServerConfig.utBaseUrl, "pay/cancelOrder", params, callback);
    }

    public void confirmReceipt(String orderId, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.addParam("orderId", orderId);
        HttpClient.post("order/ConfirmToReceipt", params, callback);
    }

    /**
     * The payment password is passed through Md5Util.md5 before it is added, so this method does
     * not put the raw text in the request; needpay is sent unchanged.
     */
    public void checkPayPass(String pass, String needpay, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.addParam("pass", Md5Util.md5(pass));
        params.addParam("needpay", needpay);
        HttpClient.post("me/checkPaypass", params, callback);
    }

    public void appReturnPay(String type, String result, String oid, ResultCallback callback) {
        // Uses a HashMap instead of RequestParams; HttpClient.get has an overload for each form.
        HashMap<String,String> params = new HashMap<>();
        params.put("type", type);
        params.put("result", result);
        params.put("oid", oid);
        HttpClient.get(ServerConfig.utBaseUrl, "pay/appReturnPay", params, callback);
    }
}
