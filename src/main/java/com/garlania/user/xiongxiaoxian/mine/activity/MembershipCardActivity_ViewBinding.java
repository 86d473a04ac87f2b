/*
 * Fills the five view fields of MembershipCardActivity from the inflated layout by resource id and
 * type, and clears them again in unbind. No listeners are attached, so unbind only nulls fields. A
 * second unbind throws IllegalStateException.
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

public class MembershipCardActivity_ViewBinding implements Unbinder {
  private MembershipCardActivity target;

  @UiThread
  public MembershipCardActivity_ViewBinding(MembershipCardActivity target, View source) {
    this.target = target;

    // Each call finds the view and casts it to the field's type. The quoted string names the field
    // in the error raised when the id is missing.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mToolBar'", BaseToolBar.class);
    target.mQRCodeIV = Utils.findRequiredViewAsType(source, R.id.iv_member_qrcode, "field 'mQRCodeIV'", ImageView.class);
    target.mBarCodeIv = Utils.findRequiredViewAsType(source, R.id.iv_member_barcode, "field 'mBarCodeIv'", ImageView.class);
    target.mAccountTv = Utils.findRequiredViewAsType(source, R.id.tv_member_account, "field 'mAccountTv'", TextView.class);
    target.mPortraitIv = Utils.findRequiredViewAsType(source, R.id.iv_member_portrait, "field 'mPortraitIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MembershipCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a repeated unbind fail on the check above instead of
    // silently doing nothing.
    this.target = null;

    target.mToolBar = null;
    target.mQRCodeIV = null;
    target.mBarCodeIv = null;
    target.mAccountTv = null;
    target.mPortraitIv = null;
  }
}
