/*
 * Binds the barcode input and two click handlers onto an InputGoodsCodePPW, and undoes this on
 * unbind. The back-to-cart and confirm views are not fields of the target, so they are kept here
 * only so their listeners can be removed later.
 */
package com.garlania.user.xiongxiaoxian.store.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;

public class InputGoodsCodePPW_ViewBinding implements Unbinder {
  private InputGoodsCodePPW target;

  private View goBackView;

  private View confirmView;

  @UiThread
  public InputGoodsCodePPW_ViewBinding(final InputGoodsCodePPW target, View source) {
    this.target = target;

    View view;
    target.mBarCodeEt = Utils.findRequiredViewAsType(source, R.id.et_barcode, "field 'mBarCodeEt'", EditText.class);
    // The debouncing listener drops a click that comes right after another one, so a quick double
    // tap calls goBackShopCart once.
    view = Utils.findRequiredView(source, R.id.tv_goback_shopcart, "method 'goBackShopCart'");
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBackShopCart();
      }
    });
    // A debounced confirm click starts at most one lookup per tap burst.
    view = Utils.findRequiredView(source, R.id.btn_barcode_confirm, "method 'searchGoodsByBarCode'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchGoodsByBarCode();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InputGoodsCodePPW target = this.target;
    // Calling unbind a second time throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBarCodeEt = null;

    // Detaching both click listeners stops later clicks from reaching the old popup.
    goBackView.setOnClickListener(null);
    goBackView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
