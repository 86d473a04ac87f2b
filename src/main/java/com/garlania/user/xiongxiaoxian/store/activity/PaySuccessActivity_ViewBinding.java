/*
 * Wires PaySuccessActivity to its views. It finds and casts the toolbar, hint text, logo and two
 * buttons, and routes the button clicks to back() and showOrder() through debouncing listeners.
 * The two button views are kept in fields so that unbind can detach their listeners after nulling
 * the activity's fields.
 */
package com.garlania.user.xiongxiaoxian.store.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

public class PaySuccessActivity_ViewBinding implements Unbinder {
  private PaySuccessActivity target;

  /**
   * Kept only so that unbind can remove the click listeners; the activity's own button fields are
   * nulled separately.
   */
  private View backBtnView;
  private View showOrderBtnView;

  @UiThread
  public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
    this.target = target;

    target.view_title = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'view_title'", BaseToolBar.class);
    target.txt_hint = Utils.findRequiredViewAsType(source, R.id.txt_hint_pay_success, "field 'txt_hint'", TextView.class);
    View view;
    // Fetched as a plain View first so the same reference serves both the field cast and the
    // listener registration.
    view = Utils.findRequiredView(source, R.id.btn_pay_back, "field 'btn_back' and method 'back'");
    target.btn_back = Utils.castView(view, R.id.btn_pay_back, "field 'btn_back'", Button.class);
    backBtnView = view;
    // The debouncing listener ignores a second click that arrives before the first one is
    // released, so a rapid double tap calls back() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay_show_order, "field 'btn_showOrder' and method 'showOrder'");
    target.btn_showOrder = Utils.castView(view, R.id.btn_pay_show_order, "field 'btn_showOrder'", Button.class);
    showOrderBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOrder();
      }
    });
    target.mLogoIv = Utils.findRequiredViewAsType(source, R.id.img_paytype_logo, "field 'mLogoIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaySuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_title = null;
    target.txt_hint = null;
    target.btn_back = null;
    target.btn_showOrder = null;
    target.mLogoIv = null;

    // Detaching the listeners drops the reference to the activity that they hold through the
    // captured target.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    showOrderBtnView.setOnClickListener(null);
    showOrderBtnView = null;
  }
}
