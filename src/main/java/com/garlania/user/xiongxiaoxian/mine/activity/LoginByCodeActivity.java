/*
 * SMS-code login screen. sendCode asks UserApi to send a code to the trimmed phone number. On a
 * response, the send link is disabled and a 60-second countdown starts, showing the seconds left
 * and re-enabling the link when it ends. verifyParams checks that phone and code are non-empty and
 * logs in with them. On success it builds a UserBean, keeps a previous non-zero location, stores
 * the user and token, broadcasts the login action and opens MainActivity. onDestroy cancels any
 * countdown still running.
 */
package com.garlania.user.xiongxiaoxian.mine.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.reflect.TypeToken;
import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.MainActivity;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.XApplication;
import com.garlania.user.xiongxiaoxian.util.IntentUtil;
import com.garlania.user.xiongxiaoxian.util.ToastUtils;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.mine.api.UserApi;
import com.garlania.user.xiongxiaoxian.mine.bean.UserBean;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

import java.lang.reflect.Type;

import okhttp3.Call;

public class LoginByCodeActivity extends BaseActivity {
    @BindView(R.id.view_title)
    BaseToolBar view_title;
    @BindView(R.id.edit_login_phone_number)
    EditText edit_phone;
    @BindView(R.id.imgbtn_phone_number_delete)
    ImageButton imgbtn_delete;
    @BindView(R.id.edit_login_phone_code)
    EditText edit_code;
    @BindView(R.id.txt_login_send_code)
    TextView txt_sendCode;

    /**
     * Null until the first send request gets a response; each later response replaces it with a
     * new timer.
     */
    private CodeCountDownTimer codeTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_phone_code;
    }

    @Override
    public void initViews() {
        view_title.setTitle(R.string.login_by_phonecode_title);
    }

    @Override
    public void initData() {
        view_title.setBackDefault();
    }

    @OnTextChanged(value = R.id.edit_login_phone_number, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterPhoneTextChange(Editable editable) {
        // GONE here removes the button from the layout when the field is empty, so the row
        // collapses.
        if (editable.length() > 0) {
            imgbtn_delete.setVisibility(View.VISIBLE);
        } else {
            imgbtn_delete.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.imgbtn_phone_number_delete)
    void clearEditText(View view) {
        // Clearing fires the phone watcher, which hides this button.
        edit_phone.getEditableText().clear();
    }

    @OnClick(R.id.btn_login)
    void verifyParams() {
        String phone = edit_phone.getText().toString();
        String code = edit_code.getText().toString();
        // The phone is checked before the code, so only one toast shows per attempt.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showRes(R.string.toast_phone_not_empty);
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.showRes(R.string.toast_code_not_empty);
        } else {
            login(phone, code);
        }
    }

    @OnClick(R.id.txt_login_send_code)
    void sendCode() {
        // Trimmed, so a phone of only spaces counts as empty and no request is sent.
        String phone = edit_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showRes(R.string.toast_phone_not_empty);
        } else {
            requestVerifyCode(phone);
        }
    }

    @OnClick(R.id.txt_forget_password)
    void gotoForgetPassword() {
        IntentUtil.startActivity(this, ForgetPasswordActivity.class);
    }

    @OnClick(R.id.txt_login_by_password)
    void gotoLoginByPsw() {
        IntentUtil.startActivityAndFinish(this, LoginActivity.class);
    }

    private void login(String phone, String code) {
        // Both callbacks hide the loading indicator first.
        showLoading(false);
        UserApi api = new UserApi();
        api.loginWithPass(phone, code, new ResultCallback() {
            @Override
            public void onResponse(HttpResponse t, int id) {
                hideLoading();
                // An error response goes to onError, which shows its message.
                if (!t.isError()) {
                    // The TypeToken gives Gson the UserBean type, and createGson supplies the Gson
                    // instance used to parse the data payload.
                    Type type = new TypeToken<UserBean>() {
                    }.getType();
                    UserBean userBean = UserBean.createGson().fromJson(t.getData().toString(), type);
                    // The previous location is copied only when both coordinates are non-zero, the
                    // same rule as the password login.
                    if (XApplication.userBean != null && XApplication.userBean.getLongitude() != 0 && XApplication.userBean.getLatitude() != 0) {
                        userBean.setLongitude(XApplication.userBean.getLongitude());
                        userBean.setLatitude(XApplication.userBean.getLatitude());
                    }
                    XApplication.userBean = userBean;
                    XApplication.userBean.save();
                    XApplication.sessionStore.putString("user_token", userBean.getToken());
                    Intent intent = new Intent("com.garlania.user.xiongxiaoxian.login_success");
                    LoginByCodeActivity.this.sendBroadcast(intent);
                    // A successful login always ends with MainActivity opened through IntentUtil.
                    goToMain();
                }
            }

            @Override
            public void onError(Call call, int id, Exception e, int status) {
                hideLoading();
                ToastUtils.showContextMessage(LoginByCodeActivity.this, e.getMessage());
            }
        });
    }

    /**
     * 去主页
     */
    private void goToMain() {
        IntentUtil.startActivityAndFinish(this, MainActivity.class);
    }

    @Override
    protected void onDestroy() {
        // codeTimer is null if no code was ever sent; cancelling stops further onTick and onFinish
        // calls once the screen is destroyed.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        super.onDestroy();
    }

    private void requestVerifyCode(String phone) {
        showLoading(false);
        UserApi api = new UserApi();
        api.sendLoginSms(phone, new ResultCallback() {
            @Override
            public void onResponse(HttpResponse t, int id) {
                hideLoading();
                // Both flags are cleared on any response and both restored in onFinish, so the
                // link cannot start a second countdown mid-run. The error path leaves it enabled.
                txt_sendCode.setEnabled(false);
                txt_sendCode.setClickable(false);
                // 60000 ms in 1000 ms steps. onTick shows time / 1000, and integer division drops
                // the fraction, so 59400 ms shows as 59.
                codeTimer = new CodeCountDownTimer(60000, 1000);
                codeTimer.start();
            }

            @Override
            public void onError(Call call, int id, Exception e, int status) {
                hideLoading();
                ToastUtils.showMessage(e.getMessage());
            }
        });
    }

    /**
     * An inner, non-static class, so it reads the activity's txt_sendCode directly.
     */
    private class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long time) {
            // Skips the update if the bound field has been cleared.
            if (txt_sendCode != null) {
                txt_sendCode.setText(String.format(getString(R.string.format_code_count), time / 1000));
            }
        }

        @Override
        public void onFinish() {
            if (txt_sendCode != null) {
                txt_sendCode.setEnabled(true);
                txt_sendCode.setClickable(true);
                // Puts back the send-code label that onTick replaced with the countdown text.
                txt_sendCode.setText(R.string.register_get_code);
            }
        }
    }
}
