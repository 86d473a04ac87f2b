/*
 * Connects WithDrawalActivity's layout to its fields and click handlers. The account row becomes
 * both mAccountTv and the selectAccount trigger, the amount field is bound, and the withdraw
 * button calls clickWithDrawal. unbind nulls the fields, removes both listeners, and throws if
 * called twice.
 */
package com.garlania.user.xiongxiaoxian.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

public class WithDrawalActivity_ViewBinding implements Unbinder {
  private WithDrawalActivity target;

  /**
   * Kept so unbind can remove the listeners from these two views.
   */
  private View accountView;

  private View withdrawalView;

  @UiThread
  public WithDrawalActivity_ViewBinding(final WithDrawalActivity target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mToolBar'", BaseToolBar.class);
    // The account row is looked up once and then cast, because it serves as both a field and a
    // click target.
    view = Utils.findRequiredView(source, R.id.tv_withdrawal_account, "field 'mAccountTv' and method 'selectAccount'");
    target.mAccountTv = Utils.castView(view, R.id.tv_withdrawal_account, "field 'mAccountTv'", TextView.class);
    accountView = view;
    // Debouncing ignores repeat taps until the current one is handled, so the account picker or
    // password dialog is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAccount();
      }
    });
    target.mAmountEt = Utils.findRequiredViewAsType(source, R.id.edit_widrawal_amount, "field 'mAmountEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_withdrawal, "method 'clickWithDrawal'");
    withdrawalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWithDrawal();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithDrawalActivity target = this.target;
    // target is cleared before the fields, so any later unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mAccountTv = null;
    target.mAmountEt = null;

    // Removing the listeners drops the anonymous listeners, which hold the activity.
    accountView.setOnClickListener(null);
    accountView = null;
    withdrawalView.setOnClickListener(null);
    withdrawalView = null;
  }
}
