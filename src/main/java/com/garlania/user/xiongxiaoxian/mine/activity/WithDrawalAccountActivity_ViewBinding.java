/*
 * Connects WithDrawalAccountActivity's layout to its fields and click handlers. The constructor
 * fills the toolbar, name, account, the two Group views and the empty layout. It wires the Alipay
 * row, the update link and the setup button to clickAlipayView, updateAccount and setAccount.
 * unbind clears every field and listener, and a second unbind throws.
 */
package com.garlania.user.xiongxiaoxian.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;
import com.garlania.user.xiongxiaoxian.view.empty.EmptyLayout;

public class WithDrawalAccountActivity_ViewBinding implements Unbinder {
  private WithDrawalAccountActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View alipayView;

  private View updateAccountView;

  private View settingAccountView;

  @UiThread
  public WithDrawalAccountActivity_ViewBinding(final WithDrawalAccountActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted field description if the layout lacks that id or
    // the view has another type.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mToolBar'", BaseToolBar.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTv'", TextView.class);
    target.mAccountTv = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mAccountTv'", TextView.class);
    target.mAccountGroup = Utils.findRequiredViewAsType(source, R.id.group_account, "field 'mAccountGroup'", Group.class);
    target.mSetGroup = Utils.findRequiredViewAsType(source, R.id.group_setting, "field 'mSetGroup'", Group.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.emptylayout, "field 'mEmptyLayout'", EmptyLayout.class);
    // These three views are only click targets, not fields, so they are found without a cast.
    view = Utils.findRequiredView(source, R.id.view_alipay, "method 'clickAlipayView'");
    alipayView = view;
    // The debouncing listener ignores repeat clicks until the main thread has handled the current
    // one, so one tap cannot return the account or open the edit screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAlipayView();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update_account, "method 'updateAccount'");
    updateAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_setting_account, "method 'setAccount'");
    settingAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAccount();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithDrawalAccountActivity target = this.target;
    // Clearing target first means any later unbind call fails here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mNameTv = null;
    target.mAccountTv = null;
    target.mAccountGroup = null;
    target.mSetGroup = null;
    target.mEmptyLayout = null;

    // Removing the listeners drops the anonymous listeners, which hold the activity.
    alipayView.setOnClickListener(null);
    alipayView = null;
    updateAccountView.setOnClickListener(null);
    updateAccountView = null;
    settingAccountView.setOnClickListener(null);
    settingAccountView = null;
  }
}
