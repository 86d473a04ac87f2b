/*
 * Connects SelectCouponView to its inflated layout. It fills the recycler and checkbox fields, and
 * routes clicks on the no-use row, close and confirm to the view's handlers through debounced
 * listeners. Every looked-up view must exist in the layout, or the lookup throws and names the
 * field or method. The clicked views are kept so unbind can detach their listeners. unbind clears
 * the target's fields and may run only once.
 */
package com.garlania.user.xiongxiaoxian.store.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;

public class SelectCouponView_ViewBinding implements Unbinder {
  private SelectCouponView target;

  /**
   * Kept only so unbind can remove its listener.
   */
  private View noUseLayout;

  private View closeButton;

  private View confirmButton;

  @UiThread
  public SelectCouponView_ViewBinding(final SelectCouponView target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_coupon, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoUserCbox = Utils.findRequiredViewAsType(source, R.id.cbox_nouse, "field 'mNoUserCbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.layout_nouser, "method 'clickNoUserCoupon'");
    noUseLayout = view;
    // DebouncingOnClickListener ignores clicks that arrive before its pending re-enable runs on
    // the main thread. A fast double tap therefore reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNoUserCoupon();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgbtn_close, "method 'clickClose'");
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'clickConfirm'");
    confirmButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCouponView target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mNoUserCbox = null;

    noUseLayout.setOnClickListener(null);
    noUseLayout = null;
    closeButton.setOnClickListener(null);
    closeButton = null;
    confirmButton.setOnClickListener(null);
    confirmButton = null;
  }
}
