/*
 * Assigns UpdatePhoneActivity's five bound view fields from the inflated layout and clears them
 * again in unbind. No click handlers are bound here because that activity wires its toolbar
 * listeners in code.
 */
package com.garlania.user.xiongxiaoxian.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.mine.view.VerificationCodeInput;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

public class UpdatePhoneActivity_ViewBinding implements Unbinder {
  private UpdatePhoneActivity target;

  @UiThread
  public UpdatePhoneActivity_ViewBinding(UpdatePhoneActivity target, View source) {
    this.target = target;

    target.view_title = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'view_title'", BaseToolBar.class);
    // The two layouts are looked up as plain View because the activity only changes their
    // visibility.
    target.mPhoneLayout = Utils.findRequiredView(source, R.id.llayout_phone, "field 'mPhoneLayout'");
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.edit_phone_number, "field 'mPhoneEt'", EditText.class);
    target.mCodeLayout = Utils.findRequiredView(source, R.id.llayout_code, "field 'mCodeLayout'");
    target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.edit_phone_code, "field 'mCodeEt'", VerificationCodeInput.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePhoneActivity target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_title = null;
    target.mPhoneLayout = null;
    target.mPhoneEt = null;
    target.mCodeLayout = null;
    target.mCodeEt = null;
  }
}
