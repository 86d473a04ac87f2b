/*
 * Gets the device position on request and publishes it app-wide. onStartCommand registers a
 * receiver for the start_location action and creates and starts a location client if none exists.
 * Each start_location broadcast then calls startLocation, which starts the client and arms a 6 s
 * timeout. Client callbacks pass through onReceiveLocation into handleLocation. That method asks
 * again on the retry codes, or writes coordinates, region and a composed address into the shared
 * XApplication.userBean and broadcasts receive_location, or broadcasts location_fail. Every ending
 * path calls stopLocation, which discards the client, so the next startLocation builds a new one.
 */
package com.garlania.user.xiongxiaoxian.main;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.XApplication;
import com.garlania.user.xiongxiaoxian.util.KeyboardUtils;
import com.garlania.user.xiongxiaoxian.util.LogUtil;
import com.garlania.user.xiongxiaoxian.util.ToastUtils;
import com.garlania.user.xiongxiaoxian.mine.bean.UserBean;

public class LocationService extends Service {

    /**
     * Null whenever location is stopped; startLocation and onStartCommand rebuild it on demand
     * through initLocationClient.
     */
    private LocationClient locationClient;
    /**
     * False while a request waits for an answer; the first callback with a non-retry code sets it
     * true, and the timeout task reads it.
     */
    private boolean locating = false;
    /**
     * Built with the looper of the thread that creates the service, so the timeout runnable runs
     * on that thread.
     */
    private Handler handler = new Handler();
    private IntentFilter receiverFilter;
    private BroadcastReceiver locationReceiver;

    /**
     * Posted 6 s after startLocation and removed by the first callback that is not a retry code.
     * It stops the client and sends location_fail only when no result arrived in that window.
     */
    private Runnable locationTimeoutTask = new Runnable() {
        @Override
        public void run() {
            LogUtil.debug("location thread==" + locating);
            if (!locating) {
                stopLocation();
                notifyLocationFail();
            }
        }
    };



    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.debug("=====LocationService  start=========");
        // Both setup calls return early when already done, so repeated start commands reuse one
        // receiver and one client.
        startReceiver();
        initLocationClient();
        return super.onStartCommand(intent, flags, startId);
    }

    //================reciever_filter==================
    private void startReceiver() {
        // Keeps a second onStartCommand from registering a second receiver.
        if (locationReceiver != null) {
            return;
        }
        initReceiverFilter();
        locationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (TextUtils.equals(intent.getAction(), "com.garlania.user.xiongxiaoxian.start_location")) {
                    startLocation();
                }
            }
        };
        // With XApplication.BROADCAST_PERMISSION only senders holding that permission reach
        // onReceive; with a null scheduler it runs on the main thread.
        registerReceiver(locationReceiver, receiverFilter, XApplication.BROADCAST_PERMISSION, null);
    }

    private void initReceiverFilter() {
        receiverFilter = new IntentFilter();
        receiverFilter.addAction("com.garlania.user.xiongxiaoxian.start_location");
    }

    /**
     * 实现实位回调监听
     */
    BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            int locType = location.getLocType();
            // The same three codes are treated as retry codes in handleLocation; any other code
            // counts as an answer and cancels the timeout, failure codes included.
            if (locType != 62 && locType != 63 && locType != 167) {
                locating = true;
                handler.removeCallbacks(locationTimeoutTask);
            }
            LogUtil.debug("==========onReceiveLocation========");
            // Runs for every callback, retry codes too.
            handleLocation(location);
        }

        @Override
        public void onLocDiagnosticMessage(int i, int i1, String s) {
            super.onLocDiagnosticMessage(i, i1, s);
        }
    };

    private void handleLocation(BDLocation location) {
        int code = location.getLocType();
        LogUtil.debug("location code" + code);
        switch (code) {
            // These ask the client for another fix and leave the timeout pending, so if only these
            // codes arrive for 6 s the timeout task reports failure.
            case 62:
            case 63:
            case 167:
                // 刷新定位
                locationClient.requestLocation();
                break;
            case 66:
                // 网络不可用，提示
                if (!KeyboardUtils.isNetworkAvailable()) {
                    ToastUtils.show(getString(R.string.tip_network_error));
                    // This path shows a toast and stops without a location_fail broadcast; the
                    // listener has already removed the timeout because 66 is not a retry code.
                    stopLocation();
                    break;
                }
                // 有网络时按普通定位结果处理
            default:
                // Codes of 501 and above stop the client with no broadcast.
                if (code >= 501) {
                    stopLocation();
                } else {
                    // 无网络或经纬度无效时定位失败
                    if (!KeyboardUtils.isNetworkAvailable() || location.getLatitude() == Double.MIN_VALUE|| location.getLongitude()==Double.MIN_VALUE) {
                        stopLocation();
                        sendBroadcast(new Intent("com.garlania.user.xiongxiaoxian.location_fail"));
                        return;
                    }
                    // userBean is shared through XApplication and is created here when absent, so
                    // a null bean never blocks storing the fix.
                    if (XApplication.userBean == null) {
                        XApplication.userBean = new UserBean();
                    }
                    XApplication.userBean.setLongitude(location.getLongitude());
                    XApplication.userBean.setLatitude(location.getLatitude());
                    XApplication.userBean.setProvince(location.getProvince());
                    XApplication.userBean.setCity(location.getCity());
                    XApplication.userBean.setDistrict(location.getDistrict());
                    // Address is street, street number and first POI name joined with no
                    // separator, e.g. "Main Rd", "8", "Park" gives "Main Rd8Park"; empty parts are
                    // skipped, and all empty gives "".
                    String nearKnownAdress = "";
                    if (location.getPoiList() != null && location.getPoiList().size() > 0) {
                        nearKnownAdress = location.getPoiList().get(0).getName();
                    }
                    StringBuilder builder = new StringBuilder();
                    if (!TextUtils.isEmpty(location.getStreet()))
                        builder.append(location.getStreet());
                    if (!TextUtils.isEmpty(location.getStreetNumber()))
                        builder.append(location.getStreetNumber());
                    if (!TextUtils.isEmpty(nearKnownAdress))
                        builder.append(nearKnownAdress);
                    XApplication.userBean.setAddress(builder.toString());
                    LogUtil.debug("location lat=>" + XApplication.userBean.getLatitude() + " ;;lon=" + XApplication.userBean.getLongitude());
                    LogUtil.debug("location=>" + XApplication.userBean.getAddress());
                    // Sent after userBean is filled so receivers read the new values; stopLocation
                    // follows, which ends the 1.5 s repeat scan after the first good fix.
                    sendBroadcast(new Intent("com.garlania.user.xiongxiaoxian.receive_location"));
                    stopLocation();
                }
                break;
        }
    }

    /**
     * Without network it only broadcasts location_fail and starts nothing. If the client was
     * stopped, initLocationClient builds and starts a new one before start is called here.
     */
    private void startLocation() {
        if (locationClient == null) {
            initLocationClient();
        }
        if (!KeyboardUtils.isNetworkAvailable()) {
            sendBroadcast(new Intent("com.garlania.user.xiongxiaoxian.location_fail"));
        } else {
            // Reset so the timeout task treats this request as unanswered until a non-retry
            // callback arrives.
            locating = false;
            locationClient.start();
            // 6s超时
            handler.postDelayed(locationTimeoutTask, 6 * 1000);
        }
    }

    /**
     * Dropping the client makes the next start build a fresh one with the same options and
     * listener.
     */
    private void stopLocation() {
        if (locationClient != null) {
            locationClient.stop();
            locationClient = null;
            locating = false;
        }
    }

    /**
     * Same broadcast that handleLocation and startLocation send inline.
     */
    private void notifyLocationFail() {
        sendBroadcast(new Intent("com.garlania.user.xiongxiaoxian.location_fail"));
    }

    /**
     * Same steps as stopLocation; used from onDestroy.
     */
    private void stopLocationClient() {
        if (locationClient != null) {
            locationClient.stop();
            locationClient = null;
            locating = false;
        }
    }

    /**
     * 初始化LocationClient
     */
    private void initLocationClient() {
        // Does nothing when a client exists. The options ask for address, POI list and description
        // so handleLocation can fill region, street and POI, use GPS in high-accuracy mode, and
        // repeat every 1500 ms until stopLocation.
        if (locationClient == null) {
            locationClient = new LocationClient(this);
            // 注册监听
            locationClient.registerLocationListener(locationListener);
            LocationClientOption option = new LocationClientOption();
            option.setCoorType("bd09ll");
            option.setEnableSimulateGps(true);
            option.setIgnoreKillProcess(true);
            option.setIsNeedAddress(true);
            option.setIsNeedLocationPoiList(true);
            option.setIsNeedLocationDescribe(true);
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setOpenGps(true);
            // 1.5s定位一次
            option.setScanSpan(1500);
            locationClient.setLocOption(option);
            // Starts right away with no timeout; only startLocation arms the timeout.
            locationClient.start();
            LogUtil.debug("=======start location=====");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.debug("=====LocationService  onDestroy=========");
        // Removed before the client stops so the task cannot fire and broadcast after the service
        // is gone.
        handler.removeCallbacks(locationTimeoutTask);
        stopLocationClient();
        // Guard covers a service destroyed before onStartCommand registered the receiver.
        if(locationReceiver!=null){
            unregisterReceiver(locationReceiver);
        }
    }
}
