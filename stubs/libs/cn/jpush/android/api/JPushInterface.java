/*
 * Stand-in for the JPush 3.x Android SDK (cn.jpush.android.api.JPushInterface). The push service
 * cannot be reached here: this class only reports alias operations back as the SDK does.
 * Written for this app; not the library's code.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import java.util.Locale;
import java.util.Random;

/**
 * Push API. init gives the device a made-up registration id; setAlias reports the operation
 * (error code 0) to the app's JPushMessageReceiver by a broadcast with the action
 * "cn.jpush.android.intent.RECEIVE_MESSAGE", limited to the app's package (extra "op" = "alias",
 * extra "message" = the JPushMessage). No push message ever arrives.
 */
public class JPushInterface {

    // Intent actions and extras of the SDK's broadcasts to a custom receiver.
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";

    /** Action of the broadcast that carries an operation result to JPushMessageReceiver. */
    static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";

    private static boolean debugMode;
    private static boolean initialized;
    private static String registrationId = "";

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static synchronized void init(Context context) {
        if (!initialized) {
            initialized = true;
            registrationId = String.format(Locale.US, "%019x", new Random().nextLong() & Long.MAX_VALUE);
        }
    }

    /** The id given by init, or "" before it. */
    public static synchronized String getRegistrationID(Context context) {
        return registrationId;
    }

    /** Reports the alias back to onAliasOperatorResult as set (error code 0). */
    public static void setAlias(Context context, int sequence, String alias) {
        report(context, "alias", JPushMessage.result(sequence, alias));
    }

    private static void report(Context context, String operation, JPushMessage message) {
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        // Read back by JPushMessageReceiver.onReceive.
        intent.putExtra("op", operation);
        intent.putExtra("message", message);
        context.sendBroadcast(intent);
    }
}
