/*
 * Connects SelectPayTypeView to its layout. The two payment option views and the confirm button
 * are each stored in the view's fields. Each gets a debounced listener that calls the single
 * onClick handler with the clicked view, and onClick picks the action by id. Required views that
 * are missing or of the wrong type make the lookup throw. unbind clears the fields and detaches
 * all three listeners, and a second unbind throws.
 */
package com.garlania.user.xiongxiaoxian.store.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;

public class SelectPayTypeView_ViewBinding implements Unbinder {
  private SelectPayTypeView target;

  private View alipayView;

  private View wechatView;

  private View confirmButton;

  @UiThread
  public SelectPayTypeView_ViewBinding(final SelectPayTypeView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_paytype_alipay, "field 'mAlipayTv' and method 'onClick'");
    target.mAlipayTv = Utils.castView(view, R.id.tv_paytype_alipay, "field 'mAlipayTv'", TextView.class);
    alipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view through so onClick can switch on its id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_paytype_webchat, "field 'mWebChatTv' and method 'onClick'");
    target.mWebChatTv = Utils.castView(view, R.id.tv_paytype_webchat, "field 'mWebChatTv'", TextView.class);
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_paytype_confirm, "field 'mConfirmBtn' and method 'onClick'");
    target.mConfirmBtn = Utils.castView(view, R.id.btn_paytype_confirm, "field 'mConfirmBtn'", Button.class);
    confirmButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPayTypeView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAlipayTv = null;
    target.mWebChatTv = null;
    target.mConfirmBtn = null;

    // Listeners are removed so these views no longer call into the target after unbinding.
    alipayView.setOnClickListener(null);
    alipayView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    confirmButton.setOnClickListener(null);
    confirmButton = null;
  }
}
