/*
 * Binds FeedBackActivity's four annotated view fields by id from the inflated layout. It sets no
 * listeners, because the activity wires its submit action in initData. unbind nulls the fields and
 * throws if it is called a second time.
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
import com.garlania.user.xiongxiaoxian.weight.selectpicture.AddPictureView;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mToolBar'", BaseToolBar.class);
    target.mContentEt = Utils.findRequiredViewAsType(source, R.id.edit_feedback_content, "field 'mContentEt'", EditText.class);
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.edit_feedback_contact, "field 'mPhoneEt'", EditText.class);
    target.mAddView = Utils.findRequiredViewAsType(source, R.id.view_addpicture, "field 'mAddView'", AddPictureView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // target is nulled on the first call, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mContentEt = null;
    target.mPhoneEt = null;
    target.mAddView = null;
  }
}
