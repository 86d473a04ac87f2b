/*
 * Posts a shop id and the current user's id to the h5/bearpaw/MyShopBearPawNew path, with the
 * reply delivered to cb.
 */
package com.garlania.user.xiongxiaoxian.main.api;

import android.text.TextUtils;

import com.garlania.user.xiongxiaoxian.XApplication;
import com.garlania.user.xiongxiaoxian.util.http.HttpClient;
import com.garlania.user.xiongxiaoxian.util.http.RequestParams;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;

public class BearPawApi {

    /**
     * 获取店铺的熊掌
     */
    public void loadShopBearPaw(String shopId, ResultCallback cb) {
        RequestParams requestParams = new RequestParams();
        requestParams.addParam("shop_id", shopId);
        // Leaves the user id out when none is set. XApplication.userBean itself must be non-null
        // here.
        requestParams.addParam("user_id",TextUtils.isEmpty(XApplication.userBean.getUserId())?"":XApplication.userBean.getUserId());
        HttpClient.post("h5/bearpaw/MyShopBearPawNew", requestParams, cb);
    }

}
