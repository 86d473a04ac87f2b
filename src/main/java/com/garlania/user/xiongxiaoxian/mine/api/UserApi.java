/*
 * Groups the account, address, points, wallet, feedback and coupon requests of the user section.
 * Each method maps its arguments onto server field names, which often differ from the Java
 * parameter names, then calls HttpClient with a path and the caller's ResultCallback. No fields
 * are held, so calls are independent. Password arguments go through Md5Util.md5 before sending,
 * except in loginWithPass, and the three SMS senders share login/alisms, differing only in type.
 * Only getCoupons reads shared state, the user id from XApplication.userBean.
 */
package com.garlania.user.xiongxiaoxian.mine.api;

import com.garlania.user.xiongxiaoxian.XApplication;
import com.garlania.user.xiongxiaoxian.interf.ServerConfig;
import com.garlania.user.xiongxiaoxian.util.Md5Util;
import com.garlania.user.xiongxiaoxian.util.http.HttpClient;
import com.garlania.user.xiongxiaoxian.util.http.RequestParams;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;

import java.util.HashMap;

public class UserApi {

    /**
     * Type resetpwd is what separates this request from the other two senders that post to the
     * same login/alisms path with role B.
     */
    public void sendResetPwdSms(String phone, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.addParam("type", "resetpwd");
        params.addParam("phone", phone);
        params.addParam("role", "B");
        HttpClient.post(ServerConfig.utBaseUrl, "login/alisms", params, callback);
    }

    public void sendLoginSms(String phone, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.addParam("type", "login");
        params.addParam("phone", phone);
        params.addParam("role", "B");
        HttpClient.post(ServerConfig.utBaseUrl, "login/alisms", params, callback);
    }

    /**
     * isSet picks the SMS type: true sends setpaypass, false sends resetpaypass; phone and role
     * match the other senders.
     */
    public void sendPayPassSms(String phone, boolean isSet, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.addParam("type", isSet ? "setpaypass" : "resetpaypass");
        params.addParam("phone", phone);
        params.addParam("role", "B");
        HttpClient.post(ServerConfig.utBaseUrl, "login/alisms", params, callback);
    }

    public void checkSmsCode(String sms_code, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.addParam("sms_code", sms_code);
        HttpClient.post(ServerConfig.utBaseUrl, "purse/checkSmscode", params, callback);
    }

    /**
     * The new pay password is hashed with Md5Util before it is added to the request.
     */
    public void setPayPass(String pay_pass, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.addParam("pay_pass", Md5Util.md5(pay_pass));
        HttpClient.post("serfservice/setPayPass", params, callback);
    }

    /**
     * Register and login build a HashMap and send role buyer with apptype A, unlike the SMS
     * requests, which send role B; only the password is hashed, and the SMS code is sent as given.
     */
    public void register(String phone, String code, String pass, ResultCallback callback) {
        HashMap<String,String> params = new HashMap<>();
        params.put("pass", Md5Util.md5(pass));
        params.put("phone", phone);
        params.put("code", code);
        params.put("apptype", "A");
        params.put("role", "buyer");
        HttpClient.post(ServerConfig.utBaseUrl, "login/register", params, callback);
    }

    public void login(String phone, String pass, ResultCallback callback) {
        HashMap<String,String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("pass", Md5Util.md5(pass));
        params.put("role", "buyer");
        params.put("apptype", "A");
        HttpClient.post(ServerConfig.utBaseUrl, "login/index", params, callback);
    }

    /**
     * Unlike login, the second argument goes into pass exactly as passed in, without Md5Util,
     * though both post to the same login/index path.
     */
    public void loginWithPass(String phone, String code, ResultCallback callback) {
        HashMap<String,String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("pass", code);
        params.put("role", "buyer");
        params.put("apptype", "A");
        HttpClient.post(ServerConfig.utBaseUrl, "login/index", params, callback);
    }

    /**
     * Only pass is hashed here; the request goes through the path-only HttpClient overload rather
     * than utBaseUrl, which register and login use.
     */
    public void forgetPass(String phone, String code, String pass, ResultCallback callback) {
        HashMap<String,String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("pass", Md5Util.md5(pass));
        params.put("role", "buyer");
        HttpClient.post("me/forgetPass", params, callback);
    }

    public void updateNickname(String nickname, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.addParam("nickname", nickname);
        HttpClient.post("me/reNickname", params, callback);
    }

    public void updateHeadPic(String headpic, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.addParam("headpic", headpic);
        HttpClient.post("me/reHeadpic", params, callback);
    }

    public void getAddressList(String shop_id, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.addParam("shop_id", shop_id);
        HttpClient.get("order/showAddress", params, callback);
    }

    /**
     * The Java names and server keys differ: tel is sent as areacode, user_phone as phone,
     * building_num as house, area as city, and lon and lat as longitude and latitude. Since every
     * parameter is a String, swapped arguments compile and send values under the wrong keys.
     */
    public void addAddress(String receiver, String tel, String user_phone, String detail, String area,
                           String building_num, String lon, String lat, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.addParam("receiver", receiver);
        params.addParam("areacode", tel);
        params.addParam("phone", user_phone);
        params.addParam("house", building_num);
        params.addParam("detail", detail);
        params.addParam("city", area);
        params.addParam("longitude", lon);
        params.addParam("latitude", lat);
        HttpClient.post("order/addAddress", params, callback);
    }

    /**
     * The key here is lowercase addressid, while setDefaultAddress sends addressId; each key is
     * sent exactly as spelled.
     */
    public void deleteAddress(String addressId, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.addParam("addressid", addressId);
        HttpClient.post("order/deleteAddress", params, callback);
    }

    public void setDefaultAddress(String addressId, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.addParam("addressId", addressId);
        HttpClient.post("order/changeAddressDefault", params, callback);
    }

    /**
     * Old and new passwords pass through the same Md5Util.md5 call, so both are sent in the same
     * form.
     */
    public void changePassword(String oldPass, String newPass, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.addParam("oldpass", Md5Util.md5(oldPass));
        params.addParam("pass", Md5Util.md5(newPass));
        HttpClient.post("me/repass", params, callback);
    }

    public void getSelfInfo(ResultCallback callback) {
        // An empty RequestParams is passed, so the overload that takes parameters is used even
        // with nothing to add.
        RequestParams params = new RequestParams();
        HttpClient.get("user/selfInfo", params, callback);
    }

    public void getWallet(String page, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.addParam("page", page);
        params.addParam("pagesize", "20");
        HttpClient.get("user/userWallet", params, callback);
    }


    /**
     * Keys differ from addAddress: coordinates go under lon and lat rather than longitude and
     * latitude, doorNumStr is sent as district, and there is no city or areacode; addressid
     * selects the record.
     */
    public void updateAddress(String addressId, String receiver, String phone, String detail, String doorNumStr, String houseNumStr, String lng, String lat, ResultCallback resultCallback) {
        RequestParams params = new RequestParams();
        params.addParam("addressid", addressId);
        params.addParam("receiver", receiver);
        params.addParam("phone", phone);
        params.addParam("detail", detail);
        params.addParam("district", doorNumStr);
        params.addParam("lon", lng);
        params.addParam("lat", lat);
        params.addParam("house", houseNumStr);
        HttpClient.post("order/updateAddress", params, resultCallback);
    }

    public void getPointsList(String page, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.addParam("page", page);
        params.addParam("pagesize", "20");
        HttpClient.get("user/shbPoint", params, callback);
    }

    /**
     * userPhone is sent under remark, imgUrls as a single feedback_img string, and port is fixed
     * at 1.
     */
    public void sendFeedback(String content, String userPhone, String imgUrls, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.addParam("content", content);
        params.addParam("remark", userPhone);
        params.addParam("feedback_img", imgUrls);
        params.addParam("port", "1");
        HttpClient.post("user/feedback", params, callback);
    }

    /**
     * The page size key is pagesze in this and the next request and pagesize in getWallet and
     * getPointsList; each is sent exactly as written, with the value 20.
     */
    public void getShopPointList(String page, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.addParam("page", page);
        params.addParam("pagesze", "20");
        HttpClient.get("user/shopPointList", params, callback);
    }

    public void getShopPointDetail(String shopId, String page, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.addParam("shop_id", shopId);
        params.addParam("page", page);
        params.addParam("pagesze", "20");
        HttpClient.get("user/shopPointDetail", params, callback);
    }

    public void changePhone(String phone, String code, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.addParam("phone", phone);
        params.addParam("code", code);
        HttpClient.post("me/rePhone", params, callback);
    }

    /**
     * isEffective is sent as status and type as is_red. user_id is read from XApplication.userBean
     * when the method runs, so userBean must be non-null then, or calling getUserId on it throws a
     * NullPointerException.
     */
    public void getCoupons(String isEffective, String type, String page, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.addParam("status", isEffective);
        params.addParam("page", page);
        params.addParam("user_id", XApplication.userBean.getUserId());
        params.addParam("is_red", type);
        HttpClient.get("h5/bearpaw/MyCoupon", params, callback);
    }
}
