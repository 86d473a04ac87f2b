/*
 * Links LoginActivity's view fields and handler methods to views under a root view, and undoes
 * that link in unbind. The constructor finds each view by id and assigns it to the activity. It
 * attaches text watchers to the two edit fields and a checked-change listener to the eye checkbox.
 * The delete buttons, login button and two text links get debounced click listeners. Each view
 * that gets a listener is also kept in a field here, and unbind detaches all of those listeners,
 * nulls the activity's fields and clears its own references. A second unbind throws.
 */
package com.garlania.user.xiongxiaoxian.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which lets a repeated unbind be detected.
   */
  private LoginActivity target;

  private View accountEditView;

  private TextWatcher accountTextWatcher;

  private View deleteAccountView;

  private View passwordEditView;

  private TextWatcher passwordTextWatcher;

  private View deletePswView;

  /**
   * Stored as a plain View; it is cast to CompoundButton both when the listener is set and when it
   * is cleared.
   */
  private View eyesCheckView;

  /**
   * The login button, forget-password link and code-login link have no activity fields, so these
   * are their only references.
   */
  private View loginButtonView;

  private View forgetPswView;

  private View loginByCodeView;

  /**
   * Runs on the UI thread. A missing id under source makes findRequiredView throw, with the
   * description naming the field or method involved.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.view_title = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'view_title'", BaseToolBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.act_login_account_edit, "field 'edit_account' and method 'afterAccountTextChanged'");
    target.edit_account = Utils.castView(view, R.id.act_login_account_edit, "field 'edit_account'", EditText.class);
    accountEditView = view;
    // Only afterTextChanged forwards, so the activity sees the whole text after each edit.
    accountTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable p1) {
        target.afterAccountTextChanged(p1);
      }
    };
    ((TextView) view).addTextChangedListener(accountTextWatcher);
    view = Utils.findRequiredView(source, R.id.act_login_account_delete_imgbtn, "field 'imgbtn_delete_account' and method 'clearText'");
    target.imgbtn_delete_account = Utils.castView(view, R.id.act_login_account_delete_imgbtn, "field 'imgbtn_delete_account'", ImageButton.class);
    deleteAccountView = view;
    // Both delete buttons forward to the same clearText, which tells them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearText(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_login_psw_edit, "field 'edit_password' and method 'afterPswTextChanged'");
    target.edit_password = Utils.castView(view, R.id.act_login_psw_edit, "field 'edit_password'", EditText.class);
    passwordEditView = view;
    passwordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable p1) {
        target.afterPswTextChanged(p1);
      }
    };
    ((TextView) view).addTextChangedListener(passwordTextWatcher);
    view = Utils.findRequiredView(source, R.id.act_login_psw_delete_imgbtn, "field 'imgbtn_delete_psw' and method 'clearText'");
    target.imgbtn_delete_psw = Utils.castView(view, R.id.act_login_psw_delete_imgbtn, "field 'imgbtn_delete_psw'", ImageButton.class);
    deletePswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearText(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_login_eyes_cbox, "field 'cbox_eyes' and method 'passwordCheckChange'");
    target.cbox_eyes = Utils.castView(view, R.id.act_login_eyes_cbox, "field 'cbox_eyes'", CheckBox.class);
    eyesCheckView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      // This is a plain listener, not a debounced one, so every checked-state change reaches
      // passwordCheckChange, including a programmatic setChecked.
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.passwordCheckChange(p1);
      }
    });
    // The radio group and the API-url text are bound as fields only; no handler is attached to
    // them.
    target.group = Utils.findRequiredViewAsType(source, R.id.radiogroup_test, "field 'group'", RadioGroup.class);
    target.apiTv = Utils.findRequiredViewAsType(source, R.id.tv_api_url, "field 'apiTv'", TextView.class);
    // This lookup exists only to attach verifyInput to the login button.
    view = Utils.findRequiredView(source, R.id.act_login_login_btn, "method 'verifyInput'");
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verifyInput();
      }
    });
    view = Utils.findRequiredView(source, R.id.act_login_forget_psw_txt, "method 'gotoForgetpassword'");
    forgetPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoForgetpassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_login_by_phonecode, "method 'gotoLoginByPhoneCode'");
    loginByCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoLoginByPhoneCode();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Calling unbind twice throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled before the listeners are detached; the views stay reachable
    // through this object's own fields.
    target.view_title = null;
    target.edit_account = null;
    target.imgbtn_delete_account = null;
    target.edit_password = null;
    target.imgbtn_delete_psw = null;
    target.cbox_eyes = null;
    target.group = null;
    target.apiTv = null;

    ((TextView) accountEditView).removeTextChangedListener(accountTextWatcher);
    accountTextWatcher = null;
    accountEditView = null;
    // Click and checked-change listeners are cleared by setting null, but each watcher is removed
    // by the instance stored at bind time.
    deleteAccountView.setOnClickListener(null);
    deleteAccountView = null;
    ((TextView) passwordEditView).removeTextChangedListener(passwordTextWatcher);
    passwordTextWatcher = null;
    passwordEditView = null;
    deletePswView.setOnClickListener(null);
    deletePswView = null;
    ((CompoundButton) eyesCheckView).setOnCheckedChangeListener(null);
    eyesCheckView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    forgetPswView.setOnClickListener(null);
    forgetPswView = null;
    loginByCodeView.setOnClickListener(null);
    loginByCodeView = null;
  }
}
