/*
 * Parses each response body into an HttpResponse with code, tip and data, and handles an expired
 * login in one place before subclasses see the result. parseNetworkResponse delegates to
 * parseResponse, which returns null when the response is null or the body is empty. Code 201
 * clears the stored token, resets the user, broadcasts an expiry action and shows a toast.
 */
package com.garlania.user.xiongxiaoxian.util.http;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.business.xiongxiaoxian.okhttputils.callback.BaseCallback;
import com.garlania.user.xiongxiaoxian.XApplication;
import com.garlania.user.xiongxiaoxian.mine.bean.UserBean;
import com.garlania.user.xiongxiaoxian.util.ToastUtils;

import okhttp3.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResultCallback extends BaseCallback {
    @Override public Object parseNetworkResponse(Response response, int id) throws JSONException, IOException {
        return parseResponse(response,id);
    }

    public HttpResponse parseResponse(Response response, int id) throws JSONException, IOException {
        HttpResponse resBean = null;
        if (response != null){
            // An OkHttp body can be read only once, so it is kept in a string and reused by both
            // parses below.
            String body = response.body().string();

            if (!TextUtils.isEmpty(body)){
                Log.d("HttpResult","response==="+body);
                if (!TextUtils.isEmpty(body)) {
                    // A body that is not a JSON object throws JSONException to the caller. Missing
                    // keys default to code 0, an empty tip and empty data, and data is kept as a
                    // raw string for later parsing.
                    JSONObject jsonObject = new JSONObject(body);
                    resBean = new HttpResponse();
                    resBean.setCode(jsonObject.optInt("code",0));
                    resBean.setTip(jsonObject.optString("tip",""));
                    resBean.setData(jsonObject.optString("data",""));
                }

                // 201：登录过期，清除本地登录信息并发出广播
                if (resBean != null && resBean.getCode() == 201){
                    JSONObject jsonObject = new JSONObject(body);
                    // The tip that is returned is replaced with a fixed re-login message. The
                    // toast below shows the server's own tip instead, or a fixed text when the
                    // server sends none.
                    resBean.setTip("登录过期，请重新登录");

                    XApplication.sessionStore.remove("user_token");
                    // A fresh UserBean is assigned rather than null, so code that reads
                    // XApplication.userBean still gets an object.
                    XApplication.userBean = new UserBean();
                    Intent intent = new Intent();
                    intent.setAction("com.garlania.user.xiongxiaoxian.token_expired");
                    XApplication.appContext.sendBroadcast(intent);
                    ToastUtils.show(jsonObject.optString("tip", "登录失败，请重新登录"));
                }
            }
        }
        return resBean;
    }
}
