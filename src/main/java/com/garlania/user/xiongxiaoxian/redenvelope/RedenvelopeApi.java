/*
 * Wraps three red-envelope server calls: each builds RequestParams and hands them, with the
 * caller's callback, to HttpClient.post or HttpClient.get.
 */
package com.garlania.user.xiongxiaoxian.redenvelope;

import com.garlania.user.xiongxiaoxian.util.http.HttpClient;
import com.garlania.user.xiongxiaoxian.util.http.RequestParams;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;

public class RedenvelopeApi {
    public void fetchNearbyRedShops(double lon, double lat, ResultCallback callback) {
        RequestParams params = new RequestParams();
        // Coordinates become text through string concatenation, e.g. 113.5 gives "113.5"; type is
        // fixed at "1" for this endpoint.
        params.addParam("lon", lon + "");
        params.addParam("lat", lat + "");
        params.addParam("type", "1");
        HttpClient.post("redenvelopes/RedShop", params, callback);
    }

    public void fetchRedEnvelope(String shopId, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.addParam("red_id", shopId);
        HttpClient.post("redenvelopes/RedEnelopes", params, callback);
    }

    public void fetchRecordList(String page, ResultCallback callback) {
        RequestParams params = new RequestParams();
        // Pages hold a fixed 20 records; page is passed through as given.
        params.addParam("pagesize", "20");
        params.addParam("page", page);
        HttpClient.get("redenvelopes/getRedLists", params, callback);
    }
}
