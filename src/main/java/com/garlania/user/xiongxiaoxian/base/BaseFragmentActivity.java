/*
 * Base for FragmentActivity screens, with the same onCreate order as the AppCompat base: optional
 * layout, ButterKnife binding, immersion bar, hooks, then a broadcast receiver. The default filter
 * has no actions, so onBroadcastReceived gets nothing until a subclass adds actions in
 * initReceiverFilter. Unlike the AppCompat base, it does not join ActivityStack or handle token
 * expiry.
 */
package com.garlania.user.xiongxiaoxian.base;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.XApplication;
import com.garlania.user.xiongxiaoxian.util.DialogUtil;

/**
 * Des 基类 FragmentActivity
 */


public abstract class BaseFragmentActivity extends FragmentActivity {

    protected Dialog loadingDialog;
    protected BroadcastReceiver receiver;
    protected IntentFilter receiverFilter;
    protected ImmersionBar immersionBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, for work that must precede the content.
        onBeforeSetContent();
        int layout = getLayoutId();
        // Returning -1 from getLayoutId skips setContentView.
        if (layout != -1) {
            setContentView(layout);
        }
        ButterKnife.bind(this);
         initImmersionBar();
        onAfterImmersion();
        initViews();
        initData();
        // Registered after initData; it builds the filter through initReceiverFilter first.
        registerReceiver();
    }

    public void onAfterImmersion(){

    }

    public void onBeforeSetContent() {


    }

    public void initData() {

    }

    public void showLoading(boolean canceledOnTouchOutside){
        if (loadingDialog == null) {
            // Uses the non-transparent wait dialog; as in the other bases, the first call's flag
            // is kept.
            loadingDialog = DialogUtil.createWaitDialog(this, canceledOnTouchOutside);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public void initImmersionBar() {
        immersionBar = ImmersionBar.with(this);
        // Grey status bar with dark icons; the navigation bar colour is not set here.
        immersionBar.statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.background_title_grey).keyboardEnable(true).init();
    }

    protected void registerReceiver() {
        initReceiverFilter();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onBroadcastReceived(context, intent);
            }
        };
        registerReceiver(receiver, receiverFilter, XApplication.BROADCAST_PERMISSION, null);
    }

    protected void onBroadcastReceived(Context context, Intent intent) {

    }

    protected void initReceiverFilter() {
        // Starts empty; an override should add the actions the subclass wants delivered.
        receiverFilter = new IntentFilter();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver at the end of onCreate.
        unregisterReceiver(receiver);
    }
}
