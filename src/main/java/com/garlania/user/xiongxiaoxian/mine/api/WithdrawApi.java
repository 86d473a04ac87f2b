package com.garlania.user.xiongxiaoxian.mine.api;

import com.garlania.user.xiongxiaoxian.util.Md5Util;
import com.garlania.user.xiongxiaoxian.util.http.HttpClient;
import com.garlania.user.xiongxiaoxian.util.http.RequestParams;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;

public class WithdrawApi {

    public void requestWithdraw(String amount, String type, String user_bank_id, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("amount", amount);
        params.put("user_bank_id", user_bank_id);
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

    public void changeBindThirdpay(String id, String alipayNum, String realName, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.put("thirdpay_id", id);
        params.put("account", alipayNum);
        params.put("true_name", realName);
        HttpClient.post("me/changeBindThirdpay", params, callback);
    }

    public void validatePayPass(String pass, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.put("pass", Md5Util.md5(pass));
        params.put("position", "withdraw");   //验证支付密码的用途
        HttpClient.post("me/validPaypass", params, callback);
    }

    public void bindAlipay(String alipayNum, String realName, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.put("account", alipayNum);
        params.put("true_name", realName);
        HttpClient.post("me/bindAlipay", params, callback);
    }
}
