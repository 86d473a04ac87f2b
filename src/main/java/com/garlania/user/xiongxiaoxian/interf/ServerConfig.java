/*
 * Holds process-wide server endpoints and storage paths as static fields, all filled once in the
 * static initializer when the class is first used. The base URLs are chosen by
 * XApplication.serverEnvironment, then three of them can be replaced through the app.server system
 * property, and the download and log directories are built under external storage. Because the
 * initializer runs only once, XApplication.serverEnvironment must already hold its value before
 * anything first touches this class; later changes to it have no effect here.
 */
package com.garlania.user.xiongxiaoxian.interf;

import android.os.Environment;

import com.garlania.user.xiongxiaoxian.XApplication;

import java.io.File;

public class ServerConfig {
    public static String utBaseUrl;
    public static String abBaseUrl;
    public static String imgBaseUrl;
    public static String utilBaseUrl;
    public static String mypawUrl;
    public static String mypyoUrl;
    /**
     * Final, so each is assigned exactly once in the static block; both paths end with the
     * platform file separator so callers can append a file name directly.
     */
    public final static String downloadDir;
    public final static String logDir;
    public static String defaultText;
    /**
     * appId of the last WeChat pay request.
     */
    public static String wxAppId;


    static {
        // Environment 1 and the default branch set identical hosts, so any value other than 2 or 3
        // behaves like 1.
        switch (XApplication.serverEnvironment) {
            case 1:
                utBaseUrl = "http://ut.alpha-host.example/";
                abBaseUrl = "http://ab5.alpha-host.example/";
                imgBaseUrl = "http://img.beta-host.example/";
                utilBaseUrl = "http://util.beta-host.example/toolkit";
                mypawUrl = "http://util.beta-host.example/toolkit/mypaw";
                mypyoUrl = "http://util.beta-host.example/toolkit/mypyo";
                break;

            // development hosts
            case 2:
                utBaseUrl = "http://dev_ut.beta-host.example/";
                abBaseUrl = "http://dev_ab.beta-host.example/";
                imgBaseUrl = "http://img.beta-host.example/";
                utilBaseUrl = "http://test_util.alpha-host.example/toolkit";
                mypawUrl = "http://util.beta-host.example/toolkit/mypaw";
                mypyoUrl = "http://util.beta-host.example/toolkit/mypyo";
                break;

            // test hosts
            case 3:
                utBaseUrl = "http://test_ut.beta-host.example/";
                abBaseUrl = "http://test_ab.beta-host.example/";
                imgBaseUrl = "http://img_test.beta-host.example/";
                utilBaseUrl = "http://test_util.alpha-host.example/toolkit";
                mypawUrl = "http://util.beta-host.example/toolkit/mypaw";
                mypyoUrl = "http://util.beta-host.example/toolkit/mypyo";
                break;
            default:
                utBaseUrl = "http://ut.alpha-host.example/";
                abBaseUrl = "http://ab5.alpha-host.example/";
                imgBaseUrl = "http://img.beta-host.example/";
                utilBaseUrl = "http://util.beta-host.example/toolkit";
                mypawUrl = "http://util.beta-host.example/toolkit/mypaw";
                mypyoUrl = "http://util.beta-host.example/toolkit/mypyo";
                break;
        }
        // The JVM system property app.server (e.g. http://127.0.0.1:8686/) replaces the hosts above.
        String server = System.getProperty("app.server");
        if (server != null) {
            utBaseUrl = server + "ut/";
            abBaseUrl = server + "ab/";
            imgBaseUrl = server + "img/";
        }
        downloadDir = Environment.getExternalStorageDirectory() + File.separator + "ShopAppUser" + File.separator + "download" + File.separator;
        logDir = Environment.getExternalStorageDirectory() + File.separator + "ShopAppUser" + File.separator + "log" + File.separator;
        defaultText = "";


    }
}
