/*
 * Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): written for this app; not the SDK's
 * code. It never pays: every payment comes back as not paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * A payment task. The stand-in has no payment service behind it, so {@link #payV2} always answers
 * that the order was not paid.
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * @return resultStatus "6001" (not paid), a memo saying so, and an empty result
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "Payment stand-in: no payment service, the order was not paid");
        result.put("result", "");
        return result;
    }
}
