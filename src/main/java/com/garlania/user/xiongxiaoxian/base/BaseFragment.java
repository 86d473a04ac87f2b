/*
 * Base fragment that inflates its layout once and keeps the root view. When the fragment's view is
 * recreated, the same view and bound fields are returned and the setup hooks do not run again. The
 * first inflation binds ButterKnife, runs preInitView, registers a broadcast receiver on the
 * attached context, and then runs initViews and afterInitView. The receiver is removed in
 * onDestroy and the binding in onDetach, because the view outlives individual view teardowns.
 */
package com.garlania.user.xiongxiaoxian.base;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garlania.user.xiongxiaoxian.XApplication;
import com.garlania.user.xiongxiaoxian.util.image.ImageLoader;
import com.garlania.user.xiongxiaoxian.util.DialogUtil;

/**
 * Des 基类fragment
 */


public abstract class BaseFragment extends Fragment{

    protected Context context;
    protected View rootView;
    protected LayoutInflater layoutInflater;
    private Unbinder unbinder;
    private boolean viewInflated = false;
    private boolean pendingInit = false;
    protected boolean destroyed = false;
    protected ImageLoader imageLoader;
    protected Dialog loadingDialog;
    protected BroadcastReceiver receiver;
    protected IntentFilter receiverFilter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Used by the dialog and the receiver; it is non-null only between onAttach and onDetach.
        this.context = context;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;

        // Unbinds here rather than when the view is torn down, because rootView and its bindings
        // are reused across view recreations.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // handleArguments runs only when arguments were supplied.
        if (arguments != null) {
            handleArguments(arguments);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            // A view can have only one parent, so the cached view is removed from its old
            // container; otherwise attaching it again throws IllegalStateException.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            // False marks a reuse: no hooks rerun and the receiver is not registered a second
            // time.
            viewInflated = false;
        } else {
            layoutInflater = inflater;
            rootView = layoutInflater.inflate(getLayoutId(), container, false);
            unbinder = ButterKnife.bind(this, rootView);
            viewInflated = true;
            // Reset on each first inflation; it becomes true in onDestroy.
            destroyed = false;
            preInitView();
            registerReceiver();
            initViews();
            afterInitView();
        }

        return rootView;
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public void preInitView() {
    }

    public void handleArguments(Bundle arguments) {
    }

    public void afterInitView() {
    }


    public ImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new ImageLoader();
        }
        return imageLoader;
    }

    /**
     * Needs an attached fragment, because the dialog is built from context; the flag only applies
     * when the dialog is first created.
     */
    public void showLoading(final boolean canceledOnTouchOutside) {
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.createTransparentWaitDialog(context, canceledOnTouchOutside);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected void registerReceiver() {
        initReceiverFilter();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onBroadcastReceived(context, intent);
            }
        };
        // Uses the context saved in onAttach; only senders holding
        // XApplication.BROADCAST_PERMISSION are delivered.
        context.registerReceiver(receiver, receiverFilter, XApplication.BROADCAST_PERMISSION, null);
    }

    /**
     * Empty by default; subclasses override it to react to the four actions in the filter.
     */
    protected void onBroadcastReceived(Context context, Intent intent) {

    }

    protected void initReceiverFilter() {
        receiverFilter = new IntentFilter();
        //接受定位信息
        receiverFilter.addAction("com.garlania.user.xiongxiaoxian.receive_location");
        //定位失败
        receiverFilter.addAction("com.garlania.user.xiongxiaoxian.location_fail");
        //登录成功
        receiverFilter.addAction("com.garlania.user.xiongxiaoxian.login_success");
        //更新购物车数量
        receiverFilter.addAction("com.garlania.user.xiongxiaoxian.update_cart_number");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // onDestroy runs before onDetach, so context is normally still set here; the receiver
        // check covers a fragment whose view was never created.
        if (context != null && receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }
}
