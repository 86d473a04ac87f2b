/*
 * Resets a forgotten password in two steps. First, onClickCodeText asks the server to text a
 * verification code to the entered phone. Then verifyParams checks phone, new password and code
 * and calls resetPassword. After a code is sent, a 60-second CodeCountDownTimer disables the
 * send-code text, shows the seconds left and re-enables it at the end; onDestroy cancels the
 * timer. Text-change handlers show a clear button beside the phone and password fields only while
 * they hold text.
 */
package com.garlania.user.xiongxiaoxian.mine.activity;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.util.ToastUtils;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.mine.api.UserApi;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

import okhttp3.Call;

public class ForgetPasswordActivity extends BaseActivity {
    /**
     * Created only after a code is sent successfully, so it is null until then.
     */
    CountDownTimer countDownTimer;

    @BindView(R.id.view_title)
    BaseToolBar view_title;
    @BindView(R.id.act_forgetpsw_phone_edit)
    EditText edit_phone;
    @BindView(R.id.act_forgetpsw_psw_edit)
    EditText edit_psw;
    @BindView(R.id.act_forgetpsw_code_edittext)
    EditText edit_code;
    @BindView(R.id.act_forgetpsw_send_code_txt)
    TextView txt_sendCode;
    @BindView(R.id.act_forgetpsw_delete_phone_imgbtn)
    ImageButton imgbtn_delete_phone;
    @BindView(R.id.act_forgetpsw_delete_psw_imgbtn)
    ImageButton imgbtn_delete_psw;
    @BindView(R.id.act_forgetpsw_eyes_cbox)
    CheckBox cbox_eyes;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forgetpassword;
    }

    @Override
    public void initViews() {
        view_title.setTitle(R.string.forget_password_title);
    }

    @Override
    public void initData() {
        view_title.setBackDefault();
    }

    @OnTextChanged(value = R.id.act_forgetpsw_phone_edit, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterPhoneTextChange(Editable editable) {
        // INVISIBLE keeps the button's space, so the surrounding layout does not move when it
        // appears.
        if (editable.length() > 0) {
            imgbtn_delete_phone.setVisibility(View.VISIBLE);
        } else {
            imgbtn_delete_phone.setVisibility(View.INVISIBLE);
        }
    }


    @OnTextChanged(value = R.id.act_forgetpsw_psw_edit, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterPswTextChange(Editable editable) {
        if (editable.length() > 0) {
            imgbtn_delete_psw.setVisibility(View.VISIBLE);
        } else {
            imgbtn_delete_psw.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * One handler serves both clear buttons, told apart by view id.
     */
    @OnClick({R.id.act_forgetpsw_delete_phone_imgbtn, R.id.act_forgetpsw_delete_psw_imgbtn})
    void clearEditText(View view) {
        if (view.getId() == R.id.act_forgetpsw_delete_phone_imgbtn) {
            edit_phone.getEditableText().clear();
        } else if (view.getId() == R.id.act_forgetpsw_delete_psw_imgbtn) {
            edit_psw.getEditableText().clear();
        }
    }

    @OnClick(R.id.btn_complete)
    void verifyParams() {
        // All three inputs are trimmed, and the first empty one in the order phone, password, code
        // is reported.
        String mobile = edit_phone.getText().toString().trim();
        String password = edit_psw.getText().toString().trim();
        String code = edit_code.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show(R.string.toast_phone_not_empty);
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.show(R.string.toast_password_not_empty);
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.show(R.string.toast_code_not_empty);
        } else {
            resetPassword(mobile, code, password);
        }
    }

    @OnClick(R.id.act_forgetpsw_send_code_txt)
    void onClickCodeText() {
        String mobile = edit_phone.getText().toString().trim();
        // A code can only be requested once a phone number is entered.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show(R.string.toast_phone_not_empty);
        } else {
            sendVerifyCode(mobile);
        }
    }

    private void sendVerifyCode(String mobile) {
        showLoading(false);
        UserApi userApi = new UserApi();
        userApi.sendResetPwdSms(mobile, new ResultCallback() {
            @Override
            public void onSuccess(HttpResponse response, int id) {
                hideLoading();
                // The send-code text is locked only after the server accepts the request; on error
                // it stays usable.
                txt_sendCode.setEnabled(false);
                txt_sendCode.setClickable(false);
                // The timer runs 60,000 ms in total with a tick every 1,000 ms.
                countDownTimer = new CodeCountDownTimer(60 * 1000, 1000);
                countDownTimer.start();
            }

            @Override
            public void onError(Call call, int code, Exception e, int id) {
                hideLoading();
                ToastUtils.show(e.getMessage());
            }
        });
    }

    private void resetPassword(String phone, String verifyCode, String password) {
        showLoading(false);
        UserApi userApi = new UserApi();
        userApi.forgetPass(phone, verifyCode, password, new ResultCallback() {
            @Override
            public void onSuccess(HttpResponse response, int id) {
                // On success the server message is shown and the screen closes.
                hideLoading();
                ToastUtils.show(ForgetPasswordActivity.this, response.getMessage());
                finish();
            }

            @Override
            public void onError(Call call, int code, Exception e, int id) {
                hideLoading();
                ToastUtils.show(ForgetPasswordActivity.this, e.getMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the timer so no tick reaches the views after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Inner class, so its callbacks reach the activity's txt_sendCode and getString directly.
     */
    private class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The null check skips updates once the bound view has been cleared.
            if (txt_sendCode != null) {
                // Integer division gives whole seconds, e.g. 42,500 ms left shows 42.
                txt_sendCode.setText(String.format(getString(R.string.format_code_count), millisUntilFinished / 1000));
            }
        }

        @Override
        public void onFinish() {
            if (txt_sendCode != null) {
                // Restores the send-code text so a new code can be requested.
                txt_sendCode.setEnabled(true);
                txt_sendCode.setClickable(true);
                txt_sendCode.setText(R.string.register_get_code);
            }
        }
    }

}
