/*
 * Takes the result intent that the WeChat SDK starts. onCreate and onNewIntent both hand the
 * intent to an IWXAPI, which calls back onResp on this activity. onResp broadcasts the code of a
 * pay response and closes the page for every response.
 */
package com.garlania.user.xiongxiaoxian.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garlania.user.xiongxiaoxian.interf.ServerConfig;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付回调页：微信支付完成后由微信启动，把结果（errCode，0 为成功）以 wxpay_result 广播的
 * payresult 发给 SubmitOrderActivity 和 CheckoutActivity，然后关闭。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app id of the last pay request, as PayManager recorded it.
        wxApi = WXAPIFactory.createWXAPI(this, ServerConfig.wxAppId);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest intent when a running instance is reused.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are broadcast; any other response type just closes the page.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent("com.garlania.user.xiongxiaoxian.wxpay_result");
            intent.putExtra("payresult", resp.errCode);
            sendBroadcast(intent);
        }
        // Reached for every response type, so the page never stays on screen after the SDK call.
        finish();
    }
}
