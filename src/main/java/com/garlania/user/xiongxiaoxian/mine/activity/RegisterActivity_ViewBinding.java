/*
 * Connects a RegisterActivity to the views of its layout. The constructor looks up each required
 * view by id, stores it in the activity's fields, and wires listeners that forward text changes,
 * check changes and clicks to activity methods. Every view that gets a listener is also kept in
 * this object's own fields, so unbind can detach exactly those listeners later. The constructor
 * runs on the UI thread once the layout exists. unbind works only once, because a second call
 * finds target null and throws.
 */
package com.garlania.user.xiongxiaoxian.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private RegisterActivity target;

  private View phoneEditView;

  /**
   * Kept together with phoneEditView so unbind can remove this same TextWatcher instance, since
   * removal needs the object that was added.
   */
  private TextWatcher phoneEditTextWatcher;

  private View deletePhoneView;

  private View pswEditView;

  private TextWatcher pswEditTextWatcher;

  private View eyesCheckView;

  private View deletePswView;

  private View sendCodeView;

  private View registerView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. A layout
    // lacking any of these ids therefore fails here at bind time, not later with a null field.
    target.view_title = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'view_title'", BaseToolBar.class);
    // This view backs both a field and a watcher, so it is found once and then cast rather than
    // looked up twice.
    view = Utils.findRequiredView(source, R.id.act_register_phone_edit, "field 'edit_phone' and method 'afterPhoneTextChange'");
    target.edit_phone = Utils.castView(view, R.id.act_register_phone_edit, "field 'edit_phone'", EditText.class);
    phoneEditView = view;
    // Only afterTextChanged forwards anything, so the activity receives the final Editable after
    // each edit and never the per-change ranges.
    phoneEditTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(phoneEditTextWatcher);
    view = Utils.findRequiredView(source, R.id.act_register_delete_phone_imgbtn, "field 'imgbtn_delete_phone' and method 'clearEditText'");
    target.imgbtn_delete_phone = Utils.castView(view, R.id.act_register_delete_phone_imgbtn, "field 'imgbtn_delete_phone'", ImageButton.class);
    deletePhoneView = view;
    // The debouncing listener collapses rapid repeat taps into one call, so a double tap clears
    // the field once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both delete buttons call clearEditText with the clicked view, so the activity tells the
        // two apart by v.
        target.clearEditText(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_register_psw_edit, "field 'edit_psw' and method 'afterPswTextChange'");
    target.edit_psw = Utils.castView(view, R.id.act_register_psw_edit, "field 'edit_psw'", EditText.class);
    pswEditView = view;
    pswEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.afterPswTextChange(editable);
      }
    };
    ((TextView) view).addTextChangedListener(pswEditTextWatcher);
    view = Utils.findRequiredView(source, R.id.act_register_eyes_cbox, "field 'cbox_eyes' and method 'passwordCheckChange'");
    target.cbox_eyes = Utils.castView(view, R.id.act_register_eyes_cbox, "field 'cbox_eyes'", CheckBox.class);
    eyesCheckView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The checkbox state reaches passwordCheckChange as a plain boolean; the CompoundButton
        // itself is not passed on.
        target.passwordCheckChange(isChecked);
      }
    });
    // edit_code, cbox_agreement and txt_agreement get no listener, so unbind has nothing to detach
    // for them beyond nulling the field.
    target.edit_code = Utils.findRequiredViewAsType(source, R.id.act_register_code_edittext, "field 'edit_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.act_register_delete_psw_imgbtn, "field 'imgbtn_delete_psw' and method 'clearEditText'");
    target.imgbtn_delete_psw = Utils.castView(view, R.id.act_register_delete_psw_imgbtn, "field 'imgbtn_delete_psw'", ImageButton.class);
    deletePswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearEditText(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_register_send_code_txt, "field 'txt_sendCode' and method 'onClickCodeText'");
    target.txt_sendCode = Utils.castView(view, R.id.act_register_send_code_txt, "field 'txt_sendCode'", TextView.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCodeText();
      }
    });
    target.cbox_agreement = Utils.findRequiredViewAsType(source, R.id.act_register_agreement_cbox, "field 'cbox_agreement'", CheckBox.class);
    target.txt_agreement = Utils.findRequiredViewAsType(source, R.id.act_register_agreement_txt, "field 'txt_agreement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btn_register' and method 'verifyParams'");
    target.btn_register = Utils.castView(view, R.id.btn_register, "field 'btn_register'", Button.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The register button only triggers verifyParams; any checks and the request itself happen
        // in the activity.
        target.verifyParams();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // Target is read and cleared first, so a second unbind throws instead of repeating the cleanup
    // on views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the view tree.
    target.view_title = null;
    target.edit_phone = null;
    target.imgbtn_delete_phone = null;
    target.edit_psw = null;
    target.cbox_eyes = null;
    target.edit_code = null;
    target.imgbtn_delete_psw = null;
    target.txt_sendCode = null;
    target.cbox_agreement = null;
    target.txt_agreement = null;
    target.btn_register = null;

    ((TextView) phoneEditView).removeTextChangedListener(phoneEditTextWatcher);
    phoneEditTextWatcher = null;
    phoneEditView = null;
    // Listeners are removed through this object's saved view references, because the activity
    // fields were already nulled above and these copies are the only route back to the views.
    deletePhoneView.setOnClickListener(null);
    deletePhoneView = null;
    ((TextView) pswEditView).removeTextChangedListener(pswEditTextWatcher);
    pswEditTextWatcher = null;
    pswEditView = null;
    ((CompoundButton) eyesCheckView).setOnCheckedChangeListener(null);
    eyesCheckView = null;
    deletePswView.setOnClickListener(null);
    deletePswView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
