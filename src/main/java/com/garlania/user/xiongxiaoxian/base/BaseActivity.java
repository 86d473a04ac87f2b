/*
 * Base class for the app's AppCompat screens. onCreate runs a fixed chain of hooks, binds views,
 * styles the status and navigation bars, and registers one broadcast receiver that routes matching
 * intents to onBroadcastReceived. Each instance joins ActivityStack on create, marks itself as top
 * on resume and leaves the stack on destroy. The token-expired broadcast uses that top entry to
 * decide which screen logs the user out. The loading dialog, image loader and Glide manager are
 * created on first use and reused for the instance's lifetime. Subclasses supply getLayoutId and
 * initViews and may fill in the other hooks.
 */
package com.garlania.user.xiongxiaoxian.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.gyf.barlibrary.ImmersionBar;
import com.garlania.user.xiongxiaoxian.MainActivity;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.XApplication;
import com.garlania.user.xiongxiaoxian.util.ActivityStack;
import com.garlania.user.xiongxiaoxian.util.DialogUtil;
import com.garlania.user.xiongxiaoxian.util.image.ImageLoader;
import com.garlania.user.xiongxiaoxian.mine.activity.LoginActivity;
import com.garlania.user.xiongxiaoxian.mine.bean.UserBean;

import org.litepal.LitePal;

/**
 * Des 基类activity
 */


public abstract class BaseActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Created on the first showLoading call and then kept, so its touch-outside setting is fixed
     * by that first call.
     */
    protected Dialog loadingDialog;
    protected ImageLoader imageLoader;
    protected BroadcastReceiver tokenReceiver;
    protected IntentFilter receiverFilter;
    protected ImmersionBar immersionBar;
    protected RequestManager glideManager;
    /**
     * Set to false on each onResume and to true once onDestroy has run, so callbacks can tell
     * whether the screen is gone.
     */
    protected boolean destroyFlag;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Joins the stack before any hook runs; removeActivity in onDestroy pairs with this, so
        // every created instance is tracked until it is destroyed.
        ActivityStack.getInstance().addActivity(this);
        // Runs before setContentView, so window setup that must precede content goes here.
        onPreCreate();
        int layout = getLayoutId();
        // A subclass that returns -1 skips setContentView; ButterKnife then binds against whatever
        // content already exists.
        if (layout != -1) {
            setContentView(layout);
        }
        // Must follow setContentView, because binding looks up views in the inflated layout;
        // initViews below can then rely on bound fields.
        ButterKnife.bind(this);
        initImmersionBar();
        onViewReady();
        initViews();
        initData();
        // Registered last, so no broadcast reaches onBroadcastReceived before initViews and
        // initData have run.
        registerTokenReceiver();
    }

    public void onPreCreate() {

    }

    public void onViewReady() {

    }

    public void initData() {

    }

    /**
     * The flag only matters when the dialog is first built; later calls reuse the same dialog
     * whatever flag they pass.
     */
    public void showLoading(boolean canceledOnTouchOutside) {
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.createTransparentWaitDialog(this, canceledOnTouchOutside);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public ImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new ImageLoader();
        }
        return imageLoader;
    }


    /**
     * Synchronized so that concurrent callers share one RequestManager; Glide.with(this) ties its
     * requests to this activity's lifecycle.
     */
    public synchronized RequestManager getGlideManager() {
        if (glideManager == null) {
            glideManager = Glide.with(this);
        }
        return glideManager;
    }


    public abstract int getLayoutId();

    public abstract void initViews();

    public void initImmersionBar() {
        immersionBar = ImmersionBar.with(this);
        // Dark status icons on white bars; fitsSystemWindows keeps content below the status bar
        // and keyboardEnable lets the layout adjust for the soft keyboard.
        immersionBar.statusBarDarkFont(true).fitsSystemWindows(true).keyboardEnable(true).statusBarColor(R.color.white).navigationBarColor(R.color.white).init();
    }

    protected void registerTokenReceiver() {
        initReceiverFilter();
        tokenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onBroadcastReceived(context, intent);
            }
        };
        // Only senders holding XApplication.BROADCAST_PERMISSION can reach this receiver; the null
        // scheduler means onReceive runs on the main thread.
        registerReceiver(tokenReceiver, receiverFilter, XApplication.BROADCAST_PERMISSION, null);
    }

    /**
     * A subclass that overrides this must call super to keep token-expiry logout. The other five
     * actions in the filter are ignored here and are left to subclasses.
     */
    protected void onBroadcastReceived(Context context, Intent intent) {

        if (TextUtils.equals(intent.getAction(), "com.garlania.user.xiongxiaoxian.token_expired")) {
            // Only the top activity of the stack handles it, so it is handled once.
            Activity top = ActivityStack.getInstance().getTopActivity();
            // When no activity has been set as top yet, top is null and every receiving activity
            // passes this check.
            if (top != null && top != this) {
                return;
            }
            // 清除缓存
            XApplication.sessionStore.remove("user_token");
            // Removes every stored UserBean row, and the empty UserBean below replaces the
            // in-memory user, so no login state survives in either place.
            LitePal.deleteAll(UserBean.class);
            XApplication.userBean = new UserBean();

            // 发登出广播
            sendBroadcast(new Intent("com.garlania.user.xiongxiaoxian.logout"));

            // 关闭首页
            ActivityStack.getInstance().finishActivityByClass(MainActivity.class);
            LoginActivity.startToMain(BaseActivity.this, true);
        }
    }

    /**
     * The filter lists six actions, but this class handles only token_expired; subclasses see the
     * rest through onBroadcastReceived.
     */
    protected void initReceiverFilter() {
        receiverFilter = new IntentFilter();
        //更新购物车数量
        receiverFilter.addAction("com.garlania.user.xiongxiaoxian.update_cart_number");
        //token过期
        receiverFilter.addAction("com.garlania.user.xiongxiaoxian.token_expired");
        //开始定位
        receiverFilter.addAction("com.garlania.user.xiongxiaoxian.start_location");
        //接受定位信息
        receiverFilter.addAction("com.garlania.user.xiongxiaoxian.receive_location");
        //获取微信支付结果
        receiverFilter.addAction("com.garlania.user.xiongxiaoxian.wxpay_result");
        //登出
        receiverFilter.addAction("com.garlania.user.xiongxiaoxian.logout");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a showing dialog before the window goes away, which avoids a leaked-window
        // error.
        hideLoading();
        destroyFlag = true;
        // Pairs with the registration at the end of onCreate.
        unregisterReceiver(tokenReceiver);
        ActivityStack.getInstance().removeActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        destroyFlag = false;
        // The token-expired check in onBroadcastReceived compares against this entry, so the most
        // recently resumed screen is the one that handles logout.
        ActivityStack.getInstance().setTopActivity(this);
    }
}
