/*
 * Wraps one SharedPreferences file, opened by name and mode in the constructor. Each put or remove
 * writes synchronously through commit(), and the getters return the given default when the key is
 * absent.
 */
package com.garlania.user.xiongxiaoxian.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences的简单封装
 */
public class SharedPrefs {
    private SharedPreferences prefs;

    public SharedPrefs(String name, int type, Context context) {
        prefs = context.getSharedPreferences(name, type);
    }

    public void putBoolean(String key, boolean value) {
        // commit() blocks the calling thread until the write finishes, and its boolean result is
        // ignored.
        prefs.edit().putBoolean(key, value).commit();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    public void remove(String key) {
        prefs.edit().remove(key).commit();
    }

    public boolean getBoolean(String key, boolean value) {
        return prefs.getBoolean(key, value);
    }

    public String getString(String key, String value) {
        return prefs.getString(key, value);
    }
}
