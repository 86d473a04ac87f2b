package com.garlania.user.xiongxiaoxian.util;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * Binds the push alias (the user's phone number) through JPush.
 */
public class PushManager {
    private static PushManager instance = new PushManager();
    /**
     * Sequence number of the next alias operation, so each result can be told apart.
     */
    private int sequence = 0;

    public static PushManager getInstance() {
        return instance;
    }

    public synchronized void setAlias(Context context, String alias) {
        sequence++;
        JPushInterface.setAlias(context, sequence, alias);
    }

    public void bindAlias(Context context, String alias) {
        setAlias(context, alias);
    }
}
