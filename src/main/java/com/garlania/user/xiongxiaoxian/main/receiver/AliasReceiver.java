/*
 * Receives JPush alias-operation results, writes each result to the debug log, and then passes it
 * on to the parent receiver unchanged.
 */
package com.garlania.user.xiongxiaoxian.main.receiver;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.garlania.user.xiongxiaoxian.util.LogUtil;

public class AliasReceiver extends JPushMessageReceiver {
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        LogUtil.debug("JPushMessage==>>" + jPushMessage.toString());
        super.onAliasOperatorResult(context, jPushMessage);
    }
}
