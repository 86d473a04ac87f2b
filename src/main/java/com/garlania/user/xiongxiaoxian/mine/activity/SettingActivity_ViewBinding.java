/*
 * Binds SettingActivity's toolbar and version text and attaches click listeners that call logOut
 * for the logout button and checkVersion for the version row. The two clickable views have no
 * activity fields, so they are kept here, and unbind uses them to remove the listeners after
 * nulling the activity fields. Calling unbind twice throws.
 */
package com.garlania.user.xiongxiaoxian.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View logoutView;

  private View versionView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mToolBar'", BaseToolBar.class);
    target.mVersionTv = Utils.findRequiredViewAsType(source, R.id.tv_cur_version, "field 'mVersionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_setting_logout, "method 'logOut'");
    logoutView = view;
    // Debounced listeners collapse rapid repeat taps, so a double tap does not start two logouts
    // or two update requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.logOut();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlayout_setting_version, "method 'checkVersion'");
    versionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkVersion();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mVersionTv = null;

    logoutView.setOnClickListener(null);
    logoutView = null;
    versionView.setOnClickListener(null);
    versionView = null;
  }
}
