/*
 * Binds the layout's views and the close-click handler onto a FirstCouponView, and clears them
 * again on unbind. The constructor looks up each required id and stores it in the target's
 * package-private fields. unbind nulls those fields and removes the click listener.
 */
package com.garlania.user.xiongxiaoxian.store.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;

public class FirstCouponView_ViewBinding implements Unbinder {
  private FirstCouponView target;

  private View closeView;

  @UiThread
  public FirstCouponView_ViewBinding(final FirstCouponView target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_coupon, "field 'mRecyclerView'", RecyclerView.class);
    // One view serves both as the mCloseImgBtn field and as the click source for clickClose. It is
    // kept in closeView so that unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.imgbtn_close, "field 'mCloseImgBtn' and method 'clickClose'");
    target.mCloseImgBtn = Utils.castView(view, R.id.imgbtn_close, "field 'mCloseImgBtn'", ImageButton.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickClose();
      }
    });
    target.mValueTv = Utils.findRequiredViewAsType(source, R.id.tv_fist_value, "field 'mValueTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstCouponView target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mCloseImgBtn = null;
    target.mValueTv = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
