/*
 * Registers a new account by phone number, SMS code and password, then logs in straight away with
 * the same details. Requesting a code first disables the code text and starts a 60-second
 * countdown in SendCodeTimer, and onDestroy cancels that timer. The register button checks the
 * inputs and calls register, whose success hands off to loginUser. loginUser stores the returned
 * user and token in XApplication, broadcasts a login-success intent, closes LoginActivity and
 * opens MainActivity. Each network call shows a loading view first and hides it in both callbacks.
 */
package com.garlania.user.xiongxiaoxian.mine.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.MainActivity;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.XApplication;
import com.garlania.user.xiongxiaoxian.util.ActivityStack;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.util.IntentUtil;
import com.garlania.user.xiongxiaoxian.util.LogUtil;
import com.garlania.user.xiongxiaoxian.util.ToastUtils;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.base.BaseBean;
import com.garlania.user.xiongxiaoxian.base.WebActivity;
import com.garlania.user.xiongxiaoxian.mine.api.UserApi;
import com.garlania.user.xiongxiaoxian.mine.bean.UserBean;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

import okhttp3.Call;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.view_title)
    BaseToolBar view_title;

    @BindView(R.id.act_register_phone_edit)
    EditText edit_phone;

    @BindView(R.id.act_register_delete_phone_imgbtn)
    ImageButton imgbtn_delete_phone;

    @BindView(R.id.act_register_send_code_txt)
    TextView txt_sendCode;


    @BindView(R.id.act_register_psw_edit)
    EditText edit_psw;

    @BindView(R.id.act_register_delete_psw_imgbtn)
    ImageButton imgbtn_delete_psw;

    @BindView(R.id.act_register_eyes_cbox)
    CheckBox cbox_eyes;

    @BindView(R.id.act_register_agreement_txt)
    TextView txt_agreement;

    @BindView(R.id.act_register_agreement_cbox)
    CheckBox cbox_agreement;

    @BindView(R.id.btn_register)
    Button btn_register;

    @BindView(R.id.act_register_code_edittext)
    EditText edit_code;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initViews() {
        view_title.setTitle(R.string.register);
    }

    @Override
    public void initData() {
        view_title.setBackDefault();
        initAgreementText();
    }

    /**
     * Turns the part of the agreement string from offset 7 to its end into a tappable link that
     * opens the agreement in WebActivity. The first seven characters stay plain text, and a
     * resource shorter than seven characters would make setSpan throw.
     */
    private void initAgreementText() {
        String agreementStr = getString(R.string.register_agreement);
        SpannableString spannableString = new SpannableString(agreementStr);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                WebActivity.start(RegisterActivity.this,"http://agreement.example/agree?aid=000016");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(RegisterActivity.this, R.color.font_orange));
            }
        }, 7, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpan.
        txt_agreement.setMovementMethod(LinkMovementMethod.getInstance());
        txt_agreement.setText(spannableString);
    }

    /**
     * Shows the clear button only while the phone field has text. INVISIBLE rather than GONE keeps
     * the button's space, so the layout does not shift.
     */
    @OnTextChanged(value = {R.id.act_register_phone_edit}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterPhoneTextChange(Editable editable) {
        if (editable.length() > 0) {
            imgbtn_delete_phone.setVisibility(View.VISIBLE);
        } else {
            imgbtn_delete_phone.setVisibility(View.INVISIBLE);
        }
    }

    @OnTextChanged(value = {R.id.act_register_psw_edit}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterPswTextChange(Editable editable) {
        if (editable.length() > 0) {
            imgbtn_delete_psw.setVisibility(View.VISIBLE);
        } else {
            imgbtn_delete_psw.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * One handler serves both clear buttons and empties whichever field matches the tapped id.
     */
    @OnClick({R.id.act_register_delete_phone_imgbtn, R.id.act_register_delete_psw_imgbtn})
    void clearEditText(View v) {
        if (v.getId() == R.id.act_register_delete_phone_imgbtn) {
            edit_phone.getEditableText().clear();
        } else if (v.getId() == R.id.act_register_delete_psw_imgbtn) {
            edit_psw.getEditableText().clear();
        }
    }

    /**
     * All fields are trimmed, so input made only of spaces counts as empty, and the password is
     * sent trimmed. Checks run in the order phone, password, code, agreement, and only the first
     * failure is shown. For example, an empty phone and an empty code give just the phone toast.
     */
    @OnClick(R.id.btn_register)
    void verifyParams() {
        String telephone = edit_phone.getText().toString().trim();
        String password = edit_psw.getText().toString().trim();
        String code = edit_code.getText().toString().trim();
        boolean isAgreeAgreement = cbox_agreement.isChecked();
        LogUtil.debug(" is agree agreement ==" + isAgreeAgreement);
        if (TextUtils.isEmpty(telephone)) {
            ToastUtils.show(R.string.toast_phone_not_empty);
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.show(R.string.toast_password_not_empty);
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.show(R.string.toast_code_not_empty);
        } else if (!isAgreeAgreement) {
            ToastUtils.show(R.string.tips_agree_agreement);
        } else {
            register(telephone, code, password);
        }
    }

    /**
     * Checked shows the password as plain text and unchecked masks it. Afterwards the cursor is
     * put back at the end of the text.
     */
    @OnCheckedChanged(R.id.act_register_eyes_cbox)
    void passwordCheckChange(boolean isChecked) {
        if (isChecked) {
            edit_psw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            edit_psw.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        edit_psw.setSelection(edit_psw.getText().length());
    }


    //计时器
    CountDownTimer codeTimer;

    /**
     * Only an empty phone is rejected here. No other check is made on the number before it is
     * sent.
     */
    @OnClick(R.id.act_register_send_code_txt)
    void onClickCodeText() {
        String phone = edit_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(R.string.toast_phone_not_empty);
        } else {
            sendCode(phone);
        }
    }

    /**
     * The code text is disabled only after the request succeeds. On error it stays enabled and the
     * error message is toasted. Each success puts a fresh timer in codeTimer, which onDestroy
     * cancels.
     */
    private void sendCode(String phone) {
        showLoading(false);
        new UserApi().sendResetPwdSms(phone, new ResultCallback() {
            @Override
            public void onResponse(HttpResponse response, int id) {
                hideLoading();
                txt_sendCode.setEnabled(false);
                txt_sendCode.setClickable(false);
                codeTimer = new SendCodeTimer(60000, 1000);
                codeTimer.start();
            }

            @Override
            public void onError(Call call, int id, Exception e, int code) {
                hideLoading();
                ToastUtils.show(e.getMessage());
            }
        });
    }

    /**
     * Cancelling the timer stops further ticks from touching the views once the activity is gone.
     */
    @Override
    protected void onDestroy() {
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * A successful registration goes straight to loginUser with the same phone and password, so
     * the user never sees a separate login step.
     */
    private void register(String phone, String code, String pwd) {
        showLoading(false);
        new UserApi().register(phone, code, pwd, new ResultCallback() {
            @Override
            public void onResponse(HttpResponse response, int id) {
                hideLoading();
                loginUser(phone, pwd);
            }

            @Override
            public void onError(Call call, int id, Exception e, int code) {
                hideLoading();
                ToastUtils.show(e.getMessage());
            }
        });
    }


    /**
     * Counts down in whole seconds. onTick shows millisUntilFinished / 1000, so 45300 ms shows 45.
     * onFinish re-enables the code text and restores its label.
     */
    private class SendCodeTimer extends CountDownTimer {

        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The null checks guard against ticks that arrive after the view field has been
            // cleared.
            if (txt_sendCode != null)
                txt_sendCode.setText(String.format(getString(R.string.format_code_count), millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            if (txt_sendCode != null) {
                txt_sendCode.setEnabled(true);
                txt_sendCode.setClickable(true);
                txt_sendCode.setText(R.string.register_get_code);
            }
        }
    }

    /**
     * If the response carries no data, only the loading view is hidden and the user stays on this
     * screen.
     */
    private void loginUser(final String account, final String password) {
        showLoading(false);
        new UserApi().login(account, password, new ResultCallback() {
            @Override
            public void onResponse(HttpResponse response, int id) {
                hideLoading();
                if (!response.isDataEmpty()) {
                    UserBean user = BaseBean.parseObject(response.getData().toString(), UserBean.class);
                    // Carries over the previous user's coordinates only when both are non-zero.
                    // For example, a stored longitude of 0 means neither value is copied, and the
                    // parsed user keeps its own.
                    if (XApplication.userBean != null && XApplication.userBean.getLongitude() != 0 && XApplication.userBean.getLatitude() != 0) {
                        user.setLongitude(XApplication.userBean.getLongitude());
                        user.setLatitude(XApplication.userBean.getLatitude());
                    }
                    // The user is saved and the token stored before the broadcast goes out.
                    XApplication.userBean = user;
                    XApplication.userBean.save();

                    XApplication.sessionStore.putString("user_token", user.getToken());

                    Intent intent = new Intent("com.garlania.user.xiongxiaoxian.login_success");
                    sendBroadcast(intent);
                    // LoginActivity is finished through the activity stack, and this activity
                    // finishes itself as MainActivity starts, so neither screen remains open.
                    ActivityStack.getInstance().finishActivityByClass(LoginActivity.class);
                    IntentUtil.startActivityAndFinish(RegisterActivity.this, MainActivity.class);
                }

            }

            @Override
            public void onError(Call call, int id, Exception e, int code) {
                hideLoading();
                ToastUtils.show(RegisterActivity.this, e.getMessage());
            }
        });
    }

}
