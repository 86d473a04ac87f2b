/*
 * Connects CouponDialogView to its inflated layout. The constructor assigns the coupon list field
 * and attaches a debouncing click listener to the close view that calls clickClose. The close view
 * is kept so unbind can remove that listener. unbind also clears the list field and throws if it
 * is called twice.
 */
package com.garlania.user.xiongxiaoxian.store.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;

public class CouponDialogView_ViewBinding implements Unbinder {
  private CouponDialogView target;

  /**
   * Stored only so unbind can remove the listener later.
   */
  private View closeView;

  @UiThread
  public CouponDialogView_ViewBinding(final CouponDialogView target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_coupon, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'clickClose'");
    closeView = view;
    // The debouncing listener drops a repeated click that arrives before the previous one has
    // finished, so close fires once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponDialogView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind finds target null and throws.
    this.target = null;

    target.mRecyclerView = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
