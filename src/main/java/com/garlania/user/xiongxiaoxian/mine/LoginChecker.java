/*
 * Decides whether the user counts as logged in from the shared XApplication.userBean, treating a
 * null userBean as logged in; only checkLoginOrRedirect also opens the login screen when it finds
 * the user logged out.
 */
package com.garlania.user.xiongxiaoxian.mine;

import android.content.Context;

import com.garlania.user.xiongxiaoxian.XApplication;
import com.garlania.user.xiongxiaoxian.mine.activity.LoginActivity;

/**
 * 描   述：登录检查类
 */
public class LoginChecker {

    public static boolean checkLoginOrRedirect(Context context) {
        boolean isLoggedIn = true;
        if (null != XApplication.userBean && !XApplication.userBean.isLogin()) {
            isLoggedIn = false;
            LoginActivity.start(context);
        }

        return isLoggedIn;
    }

    public static boolean isLoggedIn() {
        return XApplication.userBean == null || XApplication.userBean.isLogin();
    }
}
