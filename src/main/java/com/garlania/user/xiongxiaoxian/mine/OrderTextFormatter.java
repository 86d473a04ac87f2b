/*
 * Maps an order's numeric state and a payment-type code to display strings from resources; both
 * methods are static and use the Context only to read those strings.
 */
package com.garlania.user.xiongxiaoxian.mine;

import android.content.Context;
import android.text.TextUtils;

import com.garlania.user.xiongxiaoxian.R;

/**
 * 描   述：订单状态、支付方式对应的描述
 */
public class OrderTextFormatter {

    /**
     * 获得订单状态对应的描述
     */
    public static String getOrderStateText(Context context, int state) {
        String text;
        // States 1 to 6 each have their own string; any other value, including 0 or a negative
        // number, falls through to the cancelled text.
        switch (state) {
            case 1:
                text = context.getString(R.string.state_wait_list);
                break;
            case 2:
                text = context.getString(R.string.state_undelivery);
                break;
            case 3:
                text = context.getString(R.string.state_unreceive);
                break;
            case 4:
                text = context.getString(R.string.state_uncomment);
                break;
            case 5:
                text = context.getString(R.string.state_finish);
                break;
            case 6:
                text = context.getString(R.string.state_unself);
                break;
            default:
                text = context.getString(R.string.state_canel);
                break;
        }

        return text;
    }

    /**
     * 获得订单对应的支付方式
     *
     * @param payType Z=支付宝,W=微信,Y=余额
     */
    public static String getPayTypeText(Context context, String payType) {
        String text = "";
        // TextUtils.equals accepts null, so a null or unrecognised payType returns the empty
        // string rather than throwing.
        if (TextUtils.equals("Z", payType)) {
            text = context.getString(R.string.paytype_alipay);
        } else if (TextUtils.equals("W", payType)) {
            text = context.getString(R.string.paytype_wxpay);
        } else if (TextUtils.equals("Y", payType)) {
            text = context.getString(R.string.paytype_balance);
        }

        return text;
    }
}
