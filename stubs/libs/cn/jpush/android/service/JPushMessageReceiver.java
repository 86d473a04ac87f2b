/*
 * Stand-in for the JPush 3.x Android SDK (cn.jpush.android.service.JPushMessageReceiver): the
 * receiver of alias operation results. Written for this app; not the library's code.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;

/**
 * Subclass it and register the subclass in the manifest for the action
 * "cn.jpush.android.intent.RECEIVE_MESSAGE". JPushInterface reports each alias operation to
 * onAliasOperatorResult through that broadcast.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!"cn.jpush.android.intent.RECEIVE_MESSAGE".equals(intent.getAction())) {
            return;
        }
        // Extras written by JPushInterface.report.
        JPushMessage message = intent.getParcelableExtra("message");
        if (message == null) {
            return;
        }
        if ("alias".equals(intent.getStringExtra("op"))) {
            onAliasOperatorResult(context, message);
        }
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
