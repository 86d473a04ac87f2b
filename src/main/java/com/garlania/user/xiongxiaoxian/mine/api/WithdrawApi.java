/*
 * Handles withdrawals to a third-party payout account: the methods list and bind payout accounts,
 * validate the pay password and submit a withdrawal, each calling HttpClient with a path and the
 * caller's callback. The class keeps no state, and nothing here enforces an order between binding
 * an account, validating the password and requesting a withdrawal; callers decide the order.
 */
package com.garlania.user.xiongxiaoxian.mine.api;

import com.garlania.user.xiongxiaoxian.util.Md5Util;
import com.garlania.user.xiongxiaoxian.util.http.HttpClient;
import com.garlania.user.xiongxiaoxian.util.http.RequestParams;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;

public class WithdrawApi {

    /**
     * amount and type are sent as strings without parsing, so no format or range check happens in
     * this method.
     */
    public void requestWithdraw(String amount, String type, String user_bank_id, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.addParam("type", type);
        params.addParam("amount", amount);
        params.addParam("user_bank_id", user_bank_id);
        HttpClient.post("me/requestWithdraw", params, callback);
    }

    public void getWithdrawList(ResultCallback callback) {
        RequestParams params = new RequestParams();
        HttpClient.get("me/withdrawList", params, callback);
    }

    public void getBindedPayList(ResultCallback callback) {
        RequestParams params = new RequestParams();
        HttpClient.get("me/getBindedPay", params, callback);
    }

    /**
     * Changes an existing binding identified by thirdpay_id; account and true_name use the same
     * keys as bindAlipay.
     */
    public void changeBindThirdpay(String id, String alipayNum, String realName, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.addParam("thirdpay_id", id);
        params.addParam("account", alipayNum);
        params.addParam("true_name", realName);
        HttpClient.post("me/changeBindThirdpay", params, callback);
    }

    /**
     * Hashes the password with Md5Util, as the other pay password checks do, and fixes position to
     * withdraw.
     */
    public void validatePayPass(String pass, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.addParam("pass", Md5Util.md5(pass));
        params.addParam("position", "withdraw");   //验证支付密码的用途
        HttpClient.post("me/validPaypass", params, callback);
    }

    public void bindAlipay(String alipayNum, String realName, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.addParam("account", alipayNum);
        params.addParam("true_name", realName);
        HttpClient.post("me/bindAlipay", params, callback);
    }
}
