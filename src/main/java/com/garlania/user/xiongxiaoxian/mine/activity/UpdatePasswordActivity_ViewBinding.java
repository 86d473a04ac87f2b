/*
 * Binds UpdatePasswordActivity's toolbar, its two step panels as plain Views and its two password
 * inputs by id in the given root. Unbind clears all five fields and throws if called a second
 * time.
 */
package com.garlania.user.xiongxiaoxian.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

public class UpdatePasswordActivity_ViewBinding implements Unbinder {
  private UpdatePasswordActivity target;

  @UiThread
  public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
    // another type.
    target.view_title = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'view_title'", BaseToolBar.class);
    // The panels are looked up without a type check, because the activity only toggles their
    // visibility and focus.
    target.view_old_password = Utils.findRequiredView(source, R.id.view_old_password, "field 'view_old_password'");
    target.edit_old_psw = Utils.findRequiredViewAsType(source, R.id.edit_old_password, "field 'edit_old_psw'", EditText.class);
    target.view_new_password = Utils.findRequiredView(source, R.id.view_new_password, "field 'view_new_password'");
    target.edit_new_pasw = Utils.findRequiredViewAsType(source, R.id.edit_new_password, "field 'edit_new_pasw'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_title = null;
    target.view_old_password = null;
    target.edit_old_psw = null;
    target.view_new_password = null;
    target.edit_new_pasw = null;
  }
}
