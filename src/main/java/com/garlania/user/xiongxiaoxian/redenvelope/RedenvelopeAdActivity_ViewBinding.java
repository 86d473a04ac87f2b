/*
 * Binds RedenvelopeAdActivity's web view and coupon button fields, and sends clicks on the share,
 * back and nav views to clickShare, goBack and gotoMapNav. Each clickable view is kept in a field
 * so unbind can remove its listener and drop the reference after clearing the activity's two view
 * fields. The constructor expects all five ids in the source view, and unbind may run only once.
 */
package com.garlania.user.xiongxiaoxian.redenvelope;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.base.BaseWebView;

public class RedenvelopeAdActivity_ViewBinding implements Unbinder {

    private RedenvelopeAdActivity target;
    private View shareView;
    private View backView;
    private View navView;

    @UiThread
    public RedenvelopeAdActivity_ViewBinding(final RedenvelopeAdActivity target, View source) {
        this.target = target;
        // A missing id or wrong view class throws, with the quoted text naming the field.
        target.mWebView= Utils.findRequiredViewAsType(source, R.id.webview_redenlope_ad, "field 'mWebView'", BaseWebView.class);
        target.mCouponBtn= Utils.findRequiredViewAsType(source, R.id.btn_coupon, "field 'mCouponBtn'", Button.class);

        shareView=Utils.findRequiredView(source, R.id.imgbtn_share, "method 'clickShare'");
        // Debouncing drops rapid repeat taps, so one quick double tap opens a single share sheet.
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickShare();
            }
        });
        backView=Utils.findRequiredView(source, R.id.img_back, "method 'goBack'");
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
        RedenvelopeAdActivity target = this.target;
        // A second call throws because the first cleared target, so listeners are never removed
        // twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mWebView=null;
        target.mCouponBtn=null;
        // The anonymous listeners hold the activity; removing them stops these views from keeping
        // it reachable.
        shareView.setOnClickListener(null);
        shareView=null;
        backView.setOnClickListener(null);
        backView=null;
        navView.setOnClickListener(null);
        navView=null;
    }
}
