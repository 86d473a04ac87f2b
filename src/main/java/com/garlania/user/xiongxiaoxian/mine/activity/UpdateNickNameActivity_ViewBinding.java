/*
 * Binds UpdateNickNameActivity's toolbar, nickname input and error text to views found by id in
 * the given root. It fails with an exception naming the field if a view is missing or has another
 * type. Unbind clears the fields and refuses to run twice.
 */
package com.garlania.user.xiongxiaoxian.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

public class UpdateNickNameActivity_ViewBinding implements Unbinder {
  private UpdateNickNameActivity target;

  @UiThread
  public UpdateNickNameActivity_ViewBinding(UpdateNickNameActivity target, View source) {
    this.target = target;

    target.view_title = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'view_title'", BaseToolBar.class);
    target.edit_nickname = Utils.findRequiredViewAsType(source, R.id.edittext_nickname, "field 'edit_nickname'", EditText.class);
    target.txt_error = Utils.findRequiredViewAsType(source, R.id.act_nickname_error_hine_txt, "field 'txt_error'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateNickNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null first, so a later unbind hits the null check and throws.
    this.target = null;

    target.view_title = null;
    target.edit_nickname = null;
    target.txt_error = null;
  }
}
