/*
 * Connects WalletActivity's layout to its fields and click handlers. The constructor finds the
 * toolbar, the balance text and the withdrawal button in the source view, and wires three
 * clickable views to withdrawal, showAccount and showWithdrawalReocrd. unbind reverses all of
 * this. Each lookup throws with the quoted field or method description if the id is missing from
 * the layout.
 */
package com.garlania.user.xiongxiaoxian.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  /**
   * These three views are kept only so unbind can remove their click listeners.
   */
  private View withdrawalView;

  private View accountView;

  private View recordView;

  @UiThread
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mToolBar'", BaseToolBar.class);
    target.mBalanceTv = Utils.findRequiredViewAsType(source, R.id.tv_wallet_balance, "field 'mBalanceTv'", TextView.class);
    // The withdrawal button is both a bound field and a click target, so it is found once, cast
    // into the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.btn_wallet_withdrawal, "field 'mWithdrawalBtn' and method 'withdrawal'");
    target.mWithdrawalBtn = Utils.castView(view, R.id.btn_wallet_withdrawal, "field 'mWithdrawalBtn'", Button.class);
    withdrawalView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has processed the
    // current one, so a quick double tap does not open the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.withdrawal();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdrawal_account, "method 'showAccount'");
    accountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdrawal_info, "method 'showWithdrawalReocrd'");
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showWithdrawalReocrd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletActivity target = this.target;
    // A second unbind throws; the target reference is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mBalanceTv = null;
    target.mWithdrawalBtn = null;

    // Removing the listeners drops the anonymous listeners, which hold the activity as target.
    withdrawalView.setOnClickListener(null);
    withdrawalView = null;
    accountView.setOnClickListener(null);
    accountView = null;
    recordView.setOnClickListener(null);
    recordView = null;
  }
}
