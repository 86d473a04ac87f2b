/*
 * Password login screen. It checks that account and password are non-empty and sends them through
 * UserApi. On success it stores the returned user, its token and a push alias, broadcasts a login
 * action and leaves. LoginActivity_ViewBinding fills the annotated fields and wires the annotated
 * handlers. onPreCreate reads an optional "istomain" extra into returnToMain, and finishLogin uses
 * that flag to choose between opening MainActivity and just finishing with RESULT_OK.
 */
package com.garlania.user.xiongxiaoxian.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.MainActivity;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.XApplication;
import com.garlania.user.xiongxiaoxian.util.IntentUtil;
import com.garlania.user.xiongxiaoxian.util.KeyboardUtils;
import com.garlania.user.xiongxiaoxian.util.PushManager;
import com.garlania.user.xiongxiaoxian.util.ToastUtils;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.base.BaseBean;
import com.garlania.user.xiongxiaoxian.mine.api.UserApi;
import com.garlania.user.xiongxiaoxian.mine.bean.UserBean;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

import okhttp3.Call;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.view_title)
    BaseToolBar view_title;
    @BindView(R.id.act_login_account_edit)
    EditText edit_account;
    @BindView(R.id.act_login_account_delete_imgbtn)
    ImageButton imgbtn_delete_account;
    @BindView(R.id.act_login_psw_edit)
    EditText edit_password;
    @BindView(R.id.act_login_psw_delete_imgbtn)
    ImageButton imgbtn_delete_psw;
    @BindView(R.id.act_login_eyes_cbox)
    CheckBox cbox_eyes;
    @BindView(R.id.radiogroup_test)
    RadioGroup group;
    @BindView(R.id.tv_api_url)
    TextView apiTv;

    /**
     * Stays false unless the launching intent carries istomain=true; of the starters shown, only
     * startToMain sets that extra.
     */
    private boolean returnToMain = false;

    public static void start(Context context) {
        IntentUtil.startActivityClearTop(context, LoginActivity.class);
    }

    /**
     * A caller using this gets RESULT_OK in its result callback once finishLogin runs after a
     * successful login.
     */
    public static void startForResult(Context context, int requestCode) {
        IntentUtil.startActivityForResult(context, LoginActivity.class, requestCode);
    }

    public static void startToMain(Context context, boolean isToMain) {
        Bundle bundle = new Bundle();
        // The key must match the one read in onPreCreate.
        bundle.putBoolean("istomain", isToMain);
        IntentUtil.startActivityClearTopWithBundle(context, LoginActivity.class, bundle);
    }

    @Override
    public void onPreCreate() {
        // Extras are null when the intent has no bundle, and in that case the check keeps the
        // default false.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            returnToMain = bundle.getBoolean("istomain", false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initViews() {
        view_title.setTitle(R.string.login_title);
    }

    @Override
    public void initData() {
        view_title.setBackDefault();
        // The right toolbar text opens registration without finishing this screen.
        view_title.setRightText(R.string.register, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.startActivity(LoginActivity.this, RegisterActivity.class);
            }
        });
    }

    @OnTextChanged(value = R.id.act_login_account_edit, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterAccountTextChanged(Editable editable) {
        // INVISIBLE rather than GONE keeps the button's space, so the field does not shift. Typing
        // "a" shows it, and deleting back to empty hides it again.
        if (editable.length() > 0) {
            imgbtn_delete_account.setVisibility(View.VISIBLE);
        } else {
            imgbtn_delete_account.setVisibility(View.INVISIBLE);
        }
    }

    @OnTextChanged(value = R.id.act_login_psw_edit, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterPswTextChanged(Editable editable) {
        if (editable.length() > 0) {
            imgbtn_delete_psw.setVisibility(View.VISIBLE);
        } else {
            imgbtn_delete_psw.setVisibility(View.INVISIBLE);
        }
    }

    @OnCheckedChanged(R.id.act_login_eyes_cbox)
    void passwordCheckChange(boolean checked) {
        // Checked shows the password as plain text; unchecked masks it.
        if (checked) {
            edit_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            edit_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Puts the cursor after the last character, for example index 3 for "abc", so that
        // toggling the mask does not leave it at the start.
        edit_password.setSelection(edit_password.getText().length());
    }

    @OnClick({R.id.act_login_account_delete_imgbtn, R.id.act_login_psw_delete_imgbtn})
    void clearText(View view) {
        // Both delete buttons share this handler, and the id decides which field to clear.
        // Clearing fires that field's text watcher, which then hides the button.
        if (view.getId() == R.id.act_login_account_delete_imgbtn) {
            edit_account.getEditableText().clear();
        } else if (view.getId() == R.id.act_login_psw_delete_imgbtn) {
            edit_password.getEditableText().clear();
        }
    }

    @OnClick(R.id.act_login_login_btn)
    void verifyInput() {
        // Both values are trimmed, so input of only spaces counts as empty, and login receives the
        // trimmed strings.
        String account = edit_account.getText().toString().trim();
        String password = edit_password.getText().toString().trim();
        // The account is checked first, so at most one toast shows, and login runs only when both
        // values are non-empty.
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showRes(R.string.toast_account_not_empty);
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.showRes(R.string.toast_password_not_empty);
        } else {
            login(account, password);
        }
    }

    @OnClick(R.id.act_login_forget_psw_txt)
    void gotoForgetpassword() {
        IntentUtil.startActivity(this, ForgetPasswordActivity.class);
    }

    @OnClick(R.id.txt_login_by_phonecode)
    void gotoLoginByPhoneCode() {
        IntentUtil.startActivityAndFinish(this, LoginByCodeActivity.class);
    }


    private void login(String account, String password) {
        // Each callback hides the loading indicator first, so every outcome removes it.
        showLoading(false);
        UserApi api = new UserApi();
        api.login(account, password, new ResultCallback() {
            @Override
            public void onResponse(HttpResponse t, int id) {
                hideLoading();
                // An error response goes to onError, which shows its message.
                if (!t.isError()) {
                    // Parses the response's data payload into a new UserBean.
                    UserBean bean = BaseBean.parseObject(t.getData().toString(), UserBean.class);
                    // The previous user's location is copied over only when both coordinates are
                    // non-zero. For example, longitude 0 with latitude 30 counts as unknown, and
                    // the new bean keeps its own values.
                    if (XApplication.userBean != null && XApplication.userBean.getLongitude() != 0 && XApplication.userBean.getLatitude() != 0) {
                        bean.setLongitude(XApplication.userBean.getLongitude());
                        bean.setLatitude(XApplication.userBean.getLatitude());
                    }
                    // The global user is replaced before the push alias and token steps, so both
                    // read the new bean.
                    XApplication.userBean = bean;
                    XApplication.userBean.save();
                    PushManager.getInstance().setAlias(LoginActivity.this, XApplication.userBean.getPhone());
                    XApplication.sessionStore.putString("user_token", bean.getToken());
                    // Other components that register for this action string learn that a login
                    // happened.
                    Intent intent = new Intent("com.garlania.user.xiongxiaoxian.login_success");
                    LoginActivity.this.sendBroadcast(intent);
                    finishLogin();
                }
            }

            @Override
            public void onError(Call call, int id, Exception e, int status) {
                hideLoading();
                ToastUtils.showContextMessage(LoginActivity.this, e.getMessage());
            }
        });
    }

    /**
     * 登录结束
     */
    private void finishLogin() {
        // The result is set before either branch, so a caller started for a result gets RESULT_OK
        // whichever way the screen is left.
        setResult(RESULT_OK);
        if (returnToMain) {
            IntentUtil.startActivityAndFinish(this, MainActivity.class);
        } else {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard is hidden whenever the screen pauses; the toolbar is passed as the view the
        // helper works from.
        KeyboardUtils.hideKeyboard(view_title);
    }
}
