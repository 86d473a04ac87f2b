/*
 * Asks the update service whether a newer build exists: checkUpdate sends the caller's version
 * with fixed apptype android and type B as a GET to update/index on ServerConfig.utBaseUrl, and
 * the reply goes only to the supplied callback.
 */
package com.garlania.user.xiongxiaoxian.mine.api;

import com.garlania.user.xiongxiaoxian.interf.ServerConfig;
import com.garlania.user.xiongxiaoxian.util.http.HttpClient;
import com.garlania.user.xiongxiaoxian.util.http.RequestParams;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;

public class AppUpdateApi {

    public void checkUpdate(String version, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.addParam("version", version);
        params.addParam("apptype", "android");
        params.addParam("type", "B");
        HttpClient.get(ServerConfig.utBaseUrl, "update/index", params, callback);
    }
}
