/*
 * Connects CheckPayPswView to its inflated layout. The constructor assigns the password input
 * field and attaches click listeners to the confirm, cancel and forgot-password views. Each
 * listener calls the matching package-private method on the target. Each clicked view is kept in a
 * field so that unbind can remove its listener as well as clear the input field.
 */
package com.garlania.user.xiongxiaoxian.store.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.mine.view.VerificationCodeInput;

public class CheckPayPswView_ViewBinding implements Unbinder {
  private CheckPayPswView target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View confirmView;

  private View cancelView;

  private View forgetPasswordView;

  @UiThread
  public CheckPayPswView_ViewBinding(final CheckPayPswView target, View source) {
    this.target = target;

    View view;
    target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.edit_pay_password, "field 'mPasswordEt'", VerificationCodeInput.class);
    view = Utils.findRequiredView(source, R.id.btn_paypass_confirm, "method 'clickConfirm'");
    confirmView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first one has
    // finished being handled, so one tap triggers only one confirm.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_paypass_cancel, "method 'clickCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_forgetpassword, "method 'forgetPassword'");
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forgetPassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckPayPswView target = this.target;
    // A second unbind throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPasswordEt = null;

    // Removing the listeners drops their references to the target, which the anonymous listeners
    // capture through the final parameter.
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
  }
}
