/*
 * Starts payments through the Alipay and WeChat SDKs. Alipay's payV2 call blocks, so it runs on a
 * new thread and its result map is handed back through the caller's Handler. WeChat payment parses
 * the server's order JSON into a PayReq and sends it to the WeChat app. Failures on the WeChat
 * path are shown as toasts rather than thrown.
 */
package com.garlania.user.xiongxiaoxian.util.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.garlania.user.xiongxiaoxian.interf.ServerConfig;
import com.garlania.user.xiongxiaoxian.util.LogUtil;
import com.garlania.user.xiongxiaoxian.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Des 支付管理
 */


public class PayManager {

    private IWXAPI wxApi;

    /**
     * The handler must be bound to a Looper thread, usually the main one, to receive the result
     * message.
     */
    public void payByAlipay(final Activity activity, final String orderInfo, final Handler handler) {

        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // payV2 blocks until the payment flow ends, which is why it runs off the main
                // thread.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                LogUtil.logWithTag("paymsg", result.toString());

                // Receivers tell this message apart by what = 1 and read obj as the Map<String,
                // String> result.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    public void payByWeChat(Activity activity, String data) {
        if (!TextUtils.isEmpty(data)) {
            // Each call creates a new API object, replacing the one from the previous call.
            wxApi = WXAPIFactory.createWXAPI(activity, null);
            try {
                JSONObject json = new JSONObject(data);
                // A "retcode" key marks an error response, whose "retmsg" is shown instead of
                // paying.
                if (null != json && !json.has("retcode")) {
                    wxApi.registerApp(json.getString("appid"));
                    PayReq req = new PayReq();
                    // Any missing field makes getString throw JSONException, which lands in the
                    // catch below and shows a toast.
                    req.appId = json.getString("appid");
                    req.partnerId = json.getString("partnerid");
                    req.prepayId = json.getString("prepayid");
                    req.nonceStr = json.getString("noncestr");
                    req.timeStamp = json.getString("timestamp");
                    req.packageValue = json.getString("package");
                    req.sign = json.getString("sign");
                    req.extData = "app data";
                    // Records the paying app id in ServerConfig.wxAppId before the request is
                    // sent.
                    ServerConfig.wxAppId = req.appId;
                    LogUtil.debug("appId=" + req.appId + " ;partnerId=" + req.partnerId + ";prepayId=" + req.prepayId + ";timeStamp=" + req.timeStamp + ";nonceStr=" + req.nonceStr);
                    ServerConfig.wxAppId = req.appId;//记录支付appId
                    // sendReq only hands the request to WeChat; the payment result does not come
                    // back through this method.
                    wxApi.sendReq(req);
                } else {
                    ToastUtils.show(json.getString("retmsg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtils.show("服务器数据异常");
            }
        } else {
            ToastUtils.show("服务器异常");
        }
    }

}
