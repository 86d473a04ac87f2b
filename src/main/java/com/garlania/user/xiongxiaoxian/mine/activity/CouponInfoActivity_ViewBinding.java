/*
 * Looks up the five views that CouponInfoActivity displays and assigns them to its fields, then
 * nulls those fields in unbind; no click handlers are bound.
 */
package com.garlania.user.xiongxiaoxian.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

public class CouponInfoActivity_ViewBinding implements Unbinder {
    private CouponInfoActivity target;

    @UiThread
    public CouponInfoActivity_ViewBinding(CouponInfoActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view is not of the given
        // class, naming the field.
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mToolBar'", BaseToolBar.class);
        target.mShopNameTv = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'mShopNameTv'", TextView.class);
        target.mCouponNameTv = Utils.findRequiredViewAsType(source, R.id.tv_coupon_name, "field 'mCouponNameTv'", TextView.class);
        target.mQRCodeIv = Utils.findRequiredViewAsType(source, R.id.iv_coupon_qrcode, "field 'mQRCodeIv'", ImageView.class);
        target.mCouponIdTv = Utils.findRequiredViewAsType(source, R.id.tv_coupon_number, "field 'mCouponIdTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CouponInfoActivity target = this.target;
        // Calling unbind a second time throws, since the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views.
        target.mToolBar = null;
        target.mShopNameTv = null;
        target.mCouponNameTv = null;
        target.mQRCodeIv = null;
        target.mCouponIdTv = null;
    }
}
