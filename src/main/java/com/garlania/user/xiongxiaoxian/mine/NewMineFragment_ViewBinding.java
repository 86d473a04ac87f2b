/*
 * Connects NewMineFragment to its inflated layout: the constructor looks up each required view,
 * assigns the fragment's view fields and attaches click listeners that forward to the fragment's
 * handler methods. Each clickable view is kept in a field here so unbind can detach its listener
 * later. unbind clears the fragment's view fields and these references, and may run only once per
 * binding.
 */
package com.garlania.user.xiongxiaoxian.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

public class NewMineFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target marks the binding as already cleared.
     */
    private NewMineFragment target;

    private View portraitView;
    private View orderAllView;
    private View orderCommentView;
    private View orderCompleteView;
    private View orderDeliveryView;
    private View orderReceiveView;
    private View integralView;
    private View couponView;
    private View balanceView;
    private View qrcodeView;

    @UiThread
    public NewMineFragment_ViewBinding(final NewMineFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from source; the description string only
        // names the field and method in that error message.
        view = Utils.findRequiredView(source, R.id.iv_mine_portrait, "field 'mPortraitIv' and method 'showUserInfo'");
        // The portrait is the only view bound both as a field and as a click target.
        target.mPortraitIv = Utils.castView(view, R.id.iv_mine_portrait, "field 'mPortraitIv'", ImageView.class);
        portraitView = view;
        // DebouncingOnClickListener ignores a tap that arrives before its re-enable has run on the
        // main thread, so a quick double tap starts one screen rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showUserInfo();
            }
        });
        // These views are only assigned, with the cast checked against the given type; none of
        // them gets a listener.
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'mNameTv'", TextView.class);
        target.mIntegralTv = Utils.findRequiredViewAsType(source, R.id.tv_mine_integral, "field 'mIntegralTv'", TextView.class);
        target.mBalanceTv = Utils.findRequiredViewAsType(source, R.id.tv_mine_balance, "field 'mBalanceTv'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_function, "field 'mRecyclerView'", RecyclerView.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mToolBar'", BaseToolBar.class);
        target.mCouponCountTv = Utils.findRequiredViewAsType(source, R.id.tv_mine_coupon, "field 'mCouponCountTv'", TextView.class);
        target.mCollapsLayout = Utils.findRequiredViewAsType(source, R.id.layout_collaps, "field 'mCollapsLayout'", CollapsingToolbarLayout.class);
        // All five order buttons share showOrderList and pass the tapped view, whose tag selects
        // the list position.
        view = Utils.findRequiredView(source, R.id.tv_mine_order_all, "method 'showOrderList'");
        orderAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showOrderList(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_order_comment, "method 'showOrderList'");
        orderCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showOrderList(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_order_complete, "method 'showOrderList'");
        orderCompleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showOrderList(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_order_delivery, "method 'showOrderList'");
        orderDeliveryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showOrderList(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_order_receive, "method 'showOrderList'");
        orderReceiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showOrderList(p0);
            }
        });
        // The integral, coupon, balance and QR code views each map to a handler that takes no
        // arguments.
        view = Utils.findRequiredView(source, R.id.rlayout_integral, "method 'showIntegral'");
        integralView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showIntegral();
            }
        });
        view = Utils.findRequiredView(source, R.id.rlayout_coupon, "method 'showCoupon'");
        couponView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showCoupon();
            }
        });
        view = Utils.findRequiredView(source, R.id.rlayout_balance, "method 'showBalance'");
        balanceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showBalance();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_qrcode, "method 'showQRCodeDialog'");
        qrcodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showQRCodeDialog();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied and the field nulled first, so a second unbind call fails at the
        // check instead of clearing everything twice.
        NewMineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these releases the fragment's references to the view hierarchy being torn down.
        target.mPortraitIv = null;
        target.mNameTv = null;
        target.mIntegralTv = null;
        target.mBalanceTv = null;
        target.mRecyclerView = null;
        target.mToolBar = null;
        target.mCouponCountTv = null;
        target.mCollapsLayout = null;

        // Each listener captures the fragment, so listeners are removed before the view references
        // are dropped; otherwise a view could keep the fragment reachable.
        portraitView.setOnClickListener(null);
        portraitView = null;
        orderAllView.setOnClickListener(null);
        orderAllView = null;
        orderCommentView.setOnClickListener(null);
        orderCommentView = null;
        orderCompleteView.setOnClickListener(null);
        orderCompleteView = null;
        orderDeliveryView.setOnClickListener(null);
        orderDeliveryView = null;
        orderReceiveView.setOnClickListener(null);
        orderReceiveView = null;
        integralView.setOnClickListener(null);
        integralView = null;
        couponView.setOnClickListener(null);
        couponView = null;
        balanceView.setOnClickListener(null);
        balanceView = null;
        qrcodeView.setOnClickListener(null);
        qrcodeView = null;
    }
}
