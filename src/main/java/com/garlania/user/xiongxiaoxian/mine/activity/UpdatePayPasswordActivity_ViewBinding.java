/*
 * Connects UpdatePayPasswordActivity's annotated fields and click methods to the views of its
 * inflated layout, and undoes that in unbind. The constructor looks up each view by id and fails
 * if one is missing or of the wrong type. It keeps the two clickable views in fields so their
 * listeners can be removed later. Clicks reach clickGetCode and onNext through debouncing
 * listeners.
 */
package com.garlania.user.xiongxiaoxian.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

public class UpdatePayPasswordActivity_ViewBinding implements Unbinder {
  private UpdatePayPasswordActivity target;

  private View viewSendCode;

  private View viewNext;

  @UiThread
  public UpdatePayPasswordActivity_ViewBinding(final UpdatePayPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mToolBar'", BaseToolBar.class);
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.edit_pay_phone, "field 'mPhoneEt'", EditText.class);
    target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.edit_pay_code, "field 'mCodeEt'", EditText.class);
    // The send-code view is both the mSendCodeTv field and a click source, so it is found once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'mSendCodeTv' and method 'clickGetCode'");
    target.mSendCodeTv = Utils.castView(view, R.id.tv_send_code, "field 'mSendCodeTv'", TextView.class);
    viewSendCode = view;
    // The debouncing listener drops a click that arrives right after another, so a double tap does
    // not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGetCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay_next, "method 'onNext'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePayPasswordActivity target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mPhoneEt = null;
    target.mCodeEt = null;
    target.mSendCodeTv = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // listeners.
    viewSendCode.setOnClickListener(null);
    viewSendCode = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
