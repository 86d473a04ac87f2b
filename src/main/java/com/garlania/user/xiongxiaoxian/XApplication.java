/*
 * Application object holding process-wide static state: the current user, store, address and
 * version beans, the session preferences and a shared context. onCreate stores the instance,
 * registers lifecycle callbacks that count started activities, then sets up the SDKs in a fixed
 * order. Other classes read these statics directly, so they are only valid after onCreate has run;
 * DateUtil, for one, reads appContext while its class loads.
 */
package com.garlania.user.xiongxiaoxian;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.garlania.business.xiongxiaoxian.okhttputils.OkHttpManager;
import com.garlania.user.xiongxiaoxian.main.update.VersionBean;
import com.garlania.user.xiongxiaoxian.mine.bean.AddressBean;
import com.garlania.user.xiongxiaoxian.mine.bean.UserBean;
import com.garlania.user.xiongxiaoxian.store.bean.StoreBean;
import com.garlania.user.xiongxiaoxian.util.CrashHandler;
import com.garlania.user.xiongxiaoxian.util.LogUtil;
import com.garlania.user.xiongxiaoxian.util.SharedPrefs;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.litepal.LitePal;

public class XApplication extends Application{

    /**
     * Assigned in onCreate; getInstance constructs a new object only if it is called before that.
     */
    public static XApplication instance;
    public static Context appContext;
    public static UserBean userBean;
    public static StoreBean storeBean;
    public static AddressBean addressBean;
    public static VersionBean versionBean;
    /**
     * Picks ServerConfig's hosts (2: the development ones). Set to 1 as soon as SDK setup begins.
     */
    public static int serverEnvironment;
    public static SharedPrefs sessionStore;
    /** The receivers take broadcasts only from senders holding it (this app), not from other apps. */
    public static final String BROADCAST_PERMISSION = "com.garlania.user.xiongxiaoxian.permission.BROADCAST";
    /**
     * Number of activities between onStart and onStop: A started (1), B started (2), A stopped
     * (1). Zero means none are started.
     */
    private int activityStartCount = 0;

    public static XApplication getInstance() {
        if(instance == null){
            instance = new XApplication();
        }
        return instance;
    }

    public static int cartCount;


    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so getInstance returns this object during SDK setup.
        instance = this;
        registerActivityCallbacks();
        initSdks();
    }

    private void initSdks() {
        serverEnvironment = 1;
        // Assigned before LitePal, the preferences and the later steps, which all read it.
        appContext = getApplicationContext();
        // 初始化极光推送
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        LitePal.initialize(appContext);
        // Preferences file named after the app_name string, private to this app, and reached
        // elsewhere through sessionStore.
        sessionStore = new SharedPrefs(appContext.getString(R.string.app_name), Context.MODE_PRIVATE, appContext);
        // Fresh empty beans on each process start, so these statics are not null after onCreate.
        userBean = new UserBean();
        storeBean = new StoreBean();
        addressBean = new AddressBean();
        //在使用百度地图SDK各组件之前初始化context信息，传入ApplicationContext
        SDKInitializer.initialize(getApplicationContext());
        // One client with 10-second connect, read and write timeouts, handed to OkHttpManager.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .writeTimeout(10000L, TimeUnit.MILLISECONDS)
                .build();
        OkHttpManager.setClient(client);
        // CrashHandler captures the default uncaught-exception handler present at this point,
        // which is before Bugly is set up on the next line.
        CrashHandler.getInstance().init(appContext);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    private void registerActivityCallbacks() {
        this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks(){

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Incremented on every start and decremented on every stop, so the count returns
                // to zero once every started activity has stopped.
                activityStartCount++;
                LogUtil.debug("==onActivityStarted count=="+activityStartCount);
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityStartCount--;
                LogUtil.debug("==onActivityStopped count=="+activityStartCount);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public int getActivityStartCount(){
        return this.activityStartCount;
    }
}
