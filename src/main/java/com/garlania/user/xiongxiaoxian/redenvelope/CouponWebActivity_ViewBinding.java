/*
 * Connects CouponWebActivity's fields and click handlers to views in its layout. The constructor
 * looks up the web view and empty layout and stores them in the activity's fields. It also
 * attaches debounced listeners that send back and nav clicks to goBack and gotoMapNav. The two
 * clickable views are kept in fields only so unbind can detach their listeners.
 */
package com.garlania.user.xiongxiaoxian.redenvelope;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.base.BaseWebView;
import com.garlania.user.xiongxiaoxian.view.empty.EmptyLayout;

public class CouponWebActivity_ViewBinding implements Unbinder {

    private CouponWebActivity target;
    private View backView;
    private View navView;

    @UiThread
    public CouponWebActivity_ViewBinding(final CouponWebActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another class; the
        // quoted text names the field in that error.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", BaseWebView.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.emptylayout, "field 'mEmptyLayout'", EmptyLayout.class);

        backView= Utils.findRequiredView(source, R.id.img_back, "method 'goBack'");
        // The debouncing listener drops rapid repeat clicks, so a quick double tap on nav opens
        // one sheet rather than two.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goBack();
            }
        });
        navView= Utils.findRequiredView(source, R.id.btn_nav, "method 'gotoMapNav'");
        navView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoMapNav();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        CouponWebActivity target = this.target;
        // A second unbind throws because the first one cleared target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mWebView = null;
        target.mEmptyLayout = null;
        backView.setOnClickListener(null);
        backView = null;
        navView.setOnClickListener(null);
        navView = null;
    }
}
