/*
 * Links ForgetPasswordActivity's view fields and handler methods to views found under a given root
 * view, and undoes that link in unbind. The constructor looks up each view by id and stores it in
 * the activity's fields. It also attaches text watchers and debounced click listeners that forward
 * to activity methods. Every view that gets a listener is also kept in a field here, so unbind can
 * detach that exact listener. unbind may run only once: it nulls the activity's fields, removes
 * each watcher and listener, and then drops its own references.
 */
package com.garlania.user.xiongxiaoxian.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the views; unbind sets this to null, which is how a second unbind call is
   * detected.
   */
  private ForgetPasswordActivity target;

  /**
   * The phone field and its watcher are stored as a pair so unbind removes the same watcher
   * instance that was added.
   */
  private View phoneEditView;

  private TextWatcher phoneTextWatcher;

  private View deletePhoneView;

  private View pswEditView;

  private TextWatcher pswTextWatcher;

  private View deletePswView;

  private View sendCodeView;

  /**
   * The complete button has no field in the activity, so this is the only reference through which
   * its listener can be cleared.
   */
  private View completeView;

  /**
   * Must run on the UI thread. Each findRequiredView call throws if no view with that id exists
   * under source; the description string names the field or method for that error.
   */
  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target, View source) {
    this.target = target;

    target.view_title = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'view_title'", BaseToolBar.class);
    // One local is reused for every view that needs both a field and a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.act_forgetpsw_phone_edit, "field 'edit_phone' and method 'afterPhoneTextChange'");
    // castView checks that the view found above is an EditText before assigning it, so the field
    // and the watcher target share one view.
    target.edit_phone = Utils.castView(view, R.id.act_forgetpsw_phone_edit, "field 'edit_phone'", EditText.class);
    phoneEditView = view;
    // Only afterTextChanged forwards to the activity; the other two callbacks exist because
    // TextWatcher requires them.
    phoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable p1) {
        target.afterPhoneTextChange(p1);
      }
    };
    ((TextView) view).addTextChangedListener(phoneTextWatcher);
    view = Utils.findRequiredView(source, R.id.act_forgetpsw_delete_phone_imgbtn, "field 'imgbtn_delete_phone' and method 'clearEditText'");
    target.imgbtn_delete_phone = Utils.castView(view, R.id.act_forgetpsw_delete_phone_imgbtn, "field 'imgbtn_delete_phone'", ImageButton.class);
    deletePhoneView = view;
    // The debouncing listener ignores further clicks until the first one has been handled, so a
    // quick double tap calls clearEditText once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both delete buttons call the same clearEditText and pass the clicked view, so the
        // activity must tell them apart by that view.
        target.clearEditText(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_forgetpsw_psw_edit, "field 'edit_psw' and method 'afterPswTextChange'");
    target.edit_psw = Utils.castView(view, R.id.act_forgetpsw_psw_edit, "field 'edit_psw'", EditText.class);
    pswEditView = view;
    pswTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable p1) {
        target.afterPswTextChange(p1);
      }
    };
    ((TextView) view).addTextChangedListener(pswTextWatcher);
    // The eye checkbox and code field get no listener here, so unbind only nulls their activity
    // fields.
    target.cbox_eyes = Utils.findRequiredViewAsType(source, R.id.act_forgetpsw_eyes_cbox, "field 'cbox_eyes'", CheckBox.class);
    target.edit_code = Utils.findRequiredViewAsType(source, R.id.act_forgetpsw_code_edittext, "field 'edit_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.act_forgetpsw_delete_psw_imgbtn, "field 'imgbtn_delete_psw' and method 'clearEditText'");
    target.imgbtn_delete_psw = Utils.castView(view, R.id.act_forgetpsw_delete_psw_imgbtn, "field 'imgbtn_delete_psw'", ImageButton.class);
    deletePswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearEditText(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_forgetpsw_send_code_txt, "field 'txt_sendCode' and method 'onClickCodeText'");
    target.txt_sendCode = Utils.castView(view, R.id.act_forgetpsw_send_code_txt, "field 'txt_sendCode'", TextView.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClickCodeText takes no argument; the clicked view is dropped.
        target.onClickCodeText();
      }
    });
    // This lookup exists only to attach the click; no activity field receives the button.
    view = Utils.findRequiredView(source, R.id.btn_complete, "method 'verifyParams'");
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verifyParams();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets this.target be cleared first while the activity's fields are still
    // reachable for nulling.
    ForgetPasswordActivity target = this.target;
    // A second unbind throws instead of calling methods on views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_title = null;
    target.edit_phone = null;
    target.imgbtn_delete_phone = null;
    target.edit_psw = null;
    target.cbox_eyes = null;
    target.edit_code = null;
    target.imgbtn_delete_psw = null;
    target.txt_sendCode = null;

    ((TextView) phoneEditView).removeTextChangedListener(phoneTextWatcher);
    phoneTextWatcher = null;
    phoneEditView = null;
    // Click listeners are detached by setting null; watchers above must be removed by instance
    // because a TextView can hold several.
    deletePhoneView.setOnClickListener(null);
    deletePhoneView = null;
    ((TextView) pswEditView).removeTextChangedListener(pswTextWatcher);
    pswTextWatcher = null;
    pswEditView = null;
    deletePswView.setOnClickListener(null);
    deletePswView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    completeView.setOnClickListener(null);
    completeView = null;
  }
}
