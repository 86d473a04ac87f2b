/*
 * Binds SetPayPasswordActivity's toolbar and both password fields from its layout and routes
 * clicks on the confirm button to setPassword. unbind nulls those fields and removes the click
 * listener, and it throws if called a second time.
 */
package com.garlania.user.xiongxiaoxian.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

public class SetPayPasswordActivity_ViewBinding implements Unbinder {
  private SetPayPasswordActivity target;

  /**
   * The confirm button has no field on the activity, so this reference is the only way unbind can
   * reach it to remove its listener.
   */
  private View confirmView;

  @UiThread
  public SetPayPasswordActivity_ViewBinding(SetPayPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mToolBar'", BaseToolBar.class);
    target.mPswEt = Utils.findRequiredViewAsType(source, R.id.edit_pay_password, "field 'mPswEt'", EditText.class);
    target.mRePswEt = Utils.findRequiredViewAsType(source, R.id.edit_pay_repassword, "field 'mRePswEt'", EditText.class);
    // Looked up without a cast, because only its click listener is needed.
    view = Utils.findRequiredView(source, R.id.btn_set_paypass_confirm, "method 'setPassword'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setPassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPayPasswordActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mPswEt = null;
    target.mRePswEt = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
