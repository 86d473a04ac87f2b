/*
 * Connects a LoginByCodeActivity to its inflated layout. The constructor looks up each required
 * view in source, stores it on the activity's fields and attaches listeners that pass text changes
 * and clicks on to the activity's methods. Views that carry a listener are also kept in this
 * object's own fields, so unbind can detach exactly those listeners later. The constructor runs on
 * the UI thread once the layout exists. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.garlania.user.xiongxiaoxian.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

public class LoginByCodeActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private LoginByCodeActivity target;

  private View sendCodeView;

  private View phoneNumberView;

  /**
   * Kept so unbind can remove this same watcher instance, because removeTextChangedListener needs
   * the exact object that was added.
   */
  private TextWatcher phoneNumberTextWatcher;

  private View deleteView;

  private View loginView;

  private View loginByPasswordView;

  private View forgetPasswordView;

  @UiThread
  public LoginByCodeActivity_ViewBinding(final LoginByCodeActivity target, View source) {
    this.target = target;

    View view;
    target.view_title = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'view_title'", BaseToolBar.class);
    // One view serves as both the edit_phone field and the source of afterPhoneTextChange, so it
    // is found once and then cast rather than looked up twice; the quoted text names both uses in
    // any lookup error.
    view = Utils.findRequiredView(source, R.id.edit_login_phone_number, "field 'edit_phone' and method 'afterPhoneTextChange'");
    target.edit_phone = Utils.castView(view, R.id.edit_login_phone_number, "field 'edit_phone'", EditText.class);
    phoneNumberView = view;
    // Only afterTextChanged does anything: it hands the Editable to the activity, so the activity
    // sees the whole text after each edit. The other two callbacks are empty.
    phoneNumberTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.afterPhoneTextChange(editable);
      }
    };
    ((TextView) view).addTextChangedListener(phoneNumberTextWatcher);
    target.edit_code = Utils.findRequiredViewAsType(source, R.id.edit_login_phone_code, "field 'edit_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_login_send_code, "field 'txt_sendCode' and method 'sendCode'");
    target.txt_sendCode = Utils.castView(view, R.id.txt_login_send_code, "field 'txt_sendCode'", TextView.class);
    sendCodeView = view;
    // The debouncing listener filters rapid repeated clicks, so a quick double tap does not ask
    // twice for a code.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendCode();
      }
    });
    // clearEditText receives the clicked view, while every other handler here takes no argument.
    view = Utils.findRequiredView(source, R.id.imgbtn_phone_number_delete, "field 'imgbtn_delete' and method 'clearEditText'");
    target.imgbtn_delete = Utils.castView(view, R.id.imgbtn_phone_number_delete, "field 'imgbtn_delete'", ImageButton.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearEditText(v);
      }
    });
    // The login button and the two link texts are only click sources, so no activity field
    // receives them and only this object keeps them, for unbind.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'verifyParams'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.verifyParams();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_forget_password, "method 'gotoForgetPassword'");
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoForgetPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_login_by_password, "method 'gotoLoginByPsw'");
    loginByPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoLoginByPsw();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginByCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else means any later unbind call fails the check above.
    this.target = null;

    target.view_title = null;
    target.edit_phone = null;
    target.edit_code = null;
    target.txt_sendCode = null;
    target.imgbtn_delete = null;

    ((TextView) phoneNumberView).removeTextChangedListener(phoneNumberTextWatcher);
    // With the watcher removed, both references are dropped so this object no longer holds the
    // phone view.
    phoneNumberTextWatcher = null;
    phoneNumberView = null;
    // Each click listener is an anonymous class that captured the final target, so setting it to
    // null also releases the activity from the view.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    loginByPasswordView.setOnClickListener(null);
    loginByPasswordView = null;
  }
}
