/*
 * Builds two requests for HttpClient.post: a shop index query by position and a system notice
 * query with no parameters.
 */
package com.garlania.user.xiongxiaoxian.main.api;

import com.garlania.user.xiongxiaoxian.util.http.HttpClient;
import com.garlania.user.xiongxiaoxian.util.http.RequestParams;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;

public class NoticeApi {

    public void loadShopIndex(double lon, double lat, ResultCallback cb) {
        RequestParams requestParams = new RequestParams();
        // Coordinates go out as String.valueOf text, e.g. 116.4 becomes "116.4"; type is always
        // "2".
        requestParams.addParam("lon", String.valueOf(lon));
        requestParams.addParam("lat", String.valueOf(lat));
        requestParams.addParam("type", "2");
        HttpClient.post("shop/userAppIndex", requestParams, cb);
    }

    public void loadSystemNotices(ResultCallback cb) {
        RequestParams requestParams = new RequestParams();
        HttpClient.post("me/MySystemNotice", requestParams, cb);
    }

}
