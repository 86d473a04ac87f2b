/*
 * Binds UserInfoActivity's four display fields and four clickable rows from the inflated layout.
 * Each row's click goes through a debouncing listener to updatePortrait, updateNickName,
 * updateLoginPsw or updatePayPsw. Each clickable view is kept in its own field so unbind can
 * remove its listener. unbind then clears the activity's fields and may run only once.
 */
package com.garlania.user.xiongxiaoxian.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  private View viewPortrait;

  private View viewNickname;

  private View viewLoginPassword;

  private View viewPayPassword;

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mToolBar'", BaseToolBar.class);
    target.mPortraitIv = Utils.findRequiredViewAsType(source, R.id.iv_userinfo_portrait, "field 'mPortraitIv'", ImageView.class);
    target.mNickNameTv = Utils.findRequiredViewAsType(source, R.id.tv_userinfo_nickname, "field 'mNickNameTv'", TextView.class);
    target.mAccountTv = Utils.findRequiredViewAsType(source, R.id.tv_userinfo_account, "field 'mAccountTv'", TextView.class);
    // The clickable rows serve only as click sources, so they are found as plain View and no
    // activity field is set for them.
    view = Utils.findRequiredView(source, R.id.rlayout_portrait, "method 'updatePortrait'");
    viewPortrait = view;
    // The debouncing listener drops a click that arrives right after another, so a double tap does
    // not open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updatePortrait();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlayout_nickname, "method 'updateNickName'");
    viewNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateNickName();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_password, "method 'updateLoginPsw'");
    viewLoginPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateLoginPsw();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_password, "method 'updatePayPsw'");
    viewPayPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updatePayPsw();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind throws because target is already null, which also keeps the listener removal
    // below from running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mPortraitIv = null;
    target.mNickNameTv = null;
    target.mAccountTv = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // listeners.
    viewPortrait.setOnClickListener(null);
    viewPortrait = null;
    viewNickname.setOnClickListener(null);
    viewNickname = null;
    viewLoginPassword.setOnClickListener(null);
    viewLoginPassword = null;
    viewPayPassword.setOnClickListener(null);
    viewPayPassword = null;
  }
}
