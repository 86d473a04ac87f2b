/*
 * Handles JPush broadcasts by their action. Registration, custom-message and notification-arrival
 * broadcasts are only logged, with fields read from the intent extras. An opened notification
 * starts LoadingActivity in a new task when the application's activity start count is 0.
 * Broadcasts with any other action, or with no action, match no branch and are ignored.
 */
package com.garlania.user.xiongxiaoxian.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.garlania.user.xiongxiaoxian.XApplication;
import com.garlania.user.xiongxiaoxian.util.LogUtil;
import com.garlania.user.xiongxiaoxian.main.activity.LoadingActivity;

public class MessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // TextUtils.equals lets a null action fall through every branch without throwing.
        if (TextUtils.equals(intent.getAction(), "cn.jpush.android.intent.REGISTRATION")) {
            String extra = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            LogUtil.debug("regId==>>" + extra);
        } else if (TextUtils.equals(intent.getAction(), "cn.jpush.android.intent.MESSAGE_RECEIVED")) {
            String title = bundle.getString("cn.jpush.android.TITLE");
            String message = bundle.getString("cn.jpush.android.MESSAGE");
            String messageId = bundle.getString("cn.jpush.android.MSG_ID");
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            LogUtil.debug("title==>" + title + ";;message==>>" + message + ";;messageId==" + messageId + ";;extras==>" + extras);
        } else if (TextUtils.equals(intent.getAction(), "cn.jpush.android.intent.NOTIFICATION_RECEIVED")) {
            String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
            int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");

            LogUtil.debug("NOTIFICATION message==>" + bundle.getString("cn.jpush.android.ALERT") + ";\n title==>>" + title
                    + ";\n extras==" + bundle.getString("cn.jpush.android.EXTRA"));
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            // Relaunch the app when a notification is opened and no activity is running
            if (XApplication.getInstance().getActivityStartCount() == 0) {
                Intent intent1 = new Intent(context, LoadingActivity.class);
                // The context comes from a broadcast receiver, not an activity, so the new-task
                // flag is needed to start an activity from it.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
            }

            // Logged for every opened notification, whether or not LoadingActivity was started.
            LogUtil.debug("=======open notification message======");
        }
    }
}
