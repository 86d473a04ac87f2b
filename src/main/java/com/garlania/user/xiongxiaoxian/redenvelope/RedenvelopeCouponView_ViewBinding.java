/*
 * Looks up the five text views of a coupon card in the given source view and stores them in the
 * card's fields, and unbind later clears them. findRequiredViewAsType throws if an id is absent or
 * the view found is not a TextView.
 */
package com.garlania.user.xiongxiaoxian.redenvelope;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;

public class RedenvelopeCouponView_ViewBinding implements Unbinder {
  private RedenvelopeCouponView target;

  @UiThread
  public RedenvelopeCouponView_ViewBinding(RedenvelopeCouponView target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_coupon_title, "field 'mTitleTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tv_coupon_content, "field 'mContentTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_coupon_time, "field 'mTimeTv'", TextView.class);
    target.mShopNameTv = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mShopNameTv'", TextView.class);
    target.mScopeTv = Utils.findRequiredViewAsType(source, R.id.tv_coupon_scope, "field 'mScopeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedenvelopeCouponView target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mContentTv = null;
    target.mTimeTv = null;
    target.mShopNameTv = null;
    target.mScopeTv = null;
  }
}
