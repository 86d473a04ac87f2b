/*
 * Finds UpdateAccountActivity's toolbar and two input fields by id in the given root, and routes
 * the confirm button's clicks to clickConfirmView. The button view is kept in a field so that
 * unbind can detach its listener as well as clear the activity fields.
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

public class UpdateAccountActivity_ViewBinding implements Unbinder {
  private UpdateAccountActivity target;

  private View updateAccountButton;

  @UiThread
  public UpdateAccountActivity_ViewBinding(final UpdateAccountActivity target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mToolBar'", BaseToolBar.class);
    target.mAccountEt = Utils.findRequiredViewAsType(source, R.id.edit_account, "field 'mAccountEt'", EditText.class);
    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'mNameEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_update_account, "method 'clickConfirmView'");
    updateAccountButton = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // reaches clickConfirmView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickConfirmView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateAccountActivity target = this.target;
    // Calling unbind twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mAccountEt = null;
    target.mNameEt = null;

    // Detaching the listener stops the button from calling back into an activity whose fields are
    // already cleared.
    updateAccountButton.setOnClickListener(null);
    updateAccountButton = null;
  }
}
