/*
 * Changes the login password in two steps on one screen: a panel for the old password, then a
 * panel for the new one, swapped by visibility. Which panel is visible is the only step state, and
 * both toolbar handlers read it to decide whether to advance, go back, submit or close. A
 * successful change deletes the stored user, resets the shared user, closes the user info screen
 * and opens login. A failure returns to the first step with both fields emptied.
 */
package com.garlania.user.xiongxiaoxian.mine.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.XApplication;
import com.garlania.user.xiongxiaoxian.mine.api.UserApi;
import com.garlania.user.xiongxiaoxian.util.KeyboardUtils;
import com.garlania.user.xiongxiaoxian.util.ToastUtils;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.util.ActivityStack;
import com.garlania.user.xiongxiaoxian.mine.bean.UserBean;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

import okhttp3.Call;

import org.litepal.LitePal;

/**
 * 修改登陆密码
 */
public class UpdatePasswordActivity extends BaseActivity {

    @BindView(R.id.view_title)
    BaseToolBar view_title;
    @BindView(R.id.view_old_password)
    View view_old_password;
    @BindView(R.id.edit_old_password)
    EditText edit_old_psw;
    @BindView(R.id.view_new_password)
    View view_new_password;
    @BindView(R.id.edit_new_password)
    EditText edit_new_pasw;

    private UserApi api;

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_password;
    }

    @Override
    public void initViews() {
        api = new UserApi();
    }

    @Override
    public void initData() {
        // On the old-password step, back closes the screen. On the new-password step, it returns
        // to the old-password step and restores the Next label.
        view_title.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view_old_password.getVisibility() == View.VISIBLE) {
                    KeyboardUtils.hideKeyboard(view_title);
                    finish();
                } else {
                    view_new_password.setVisibility(View.GONE);
                    view_old_password.setVisibility(View.VISIBLE);
                    view_old_password.setFocusable(true);
                    view_old_password.setFocusableInTouchMode(true);
                    view_old_password.requestFocus();
                    view_title.getBtn_right().setText(R.string.next);
                }
            }
        });

        view_title.setRightText(R.string.next, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The old password is checked on every press, on either step, before anything else
                // happens.
                String old_psw = edit_old_psw.getText().toString().trim();
                if (TextUtils.isEmpty(old_psw)) {
                    ToastUtils.showToast(UpdatePasswordActivity.this, R.string.hint_input_old_password);
                } else {
                    // Example: the first press with an old password entered shows the new-password
                    // panel and relabels the button Complete; the next press submits.
                    if (view_old_password.getVisibility() == View.VISIBLE) {
                        view_old_password.setVisibility(View.GONE);
                        view_new_password.setVisibility(View.VISIBLE);
                        edit_new_pasw.setFocusable(true);
                        edit_new_pasw.setFocusableInTouchMode(true);
                        edit_new_pasw.requestFocus();
                        view_title.getBtn_right().setText(R.string.complete);
                    } else {
                        KeyboardUtils.hideKeyboard(view_title);
                        submitPassword();
                    }
                }
            }
        });
    }

    // 提交修改密码请求
    private void submitPassword() {
        // Both values are read again here, since switching panels only hid the fields and did not
        // clear them.
        final String new_psw = edit_new_pasw.getText().toString().trim();
        final String old_psw = edit_old_psw.getText().toString().trim();
        if (TextUtils.isEmpty(new_psw)) {
            ToastUtils.showToast(UpdatePasswordActivity.this, R.string.hint_input_new_password);
        } else {
            api.changePassword(old_psw, new_psw, new ResultCallback() {
                @Override
                public void onSuccess(HttpResponse response, int id) {
                    // Removes the stored user rows and replaces the shared user with an empty
                    // UserBean, before UserInfoActivity is closed and login is opened.
                    LitePal.deleteAll(UserBean.class, "userId = ?", XApplication.userBean.getUserId());
                    XApplication.userBean = new UserBean();
                    ActivityStack.getInstance().finishActivityByClass(UserInfoActivity.class);
                    LoginActivity.startToMain(UpdatePasswordActivity.this, true);
                    finish();
                }

                @Override
                public void onError(Call call, int id, Exception e, int httpCode) {
                    ToastUtils.showToast(UpdatePasswordActivity.this, e.getMessage());

                    // Returns to step one with both fields cleared, so the old password must be
                    // entered again.
                    view_old_password.setVisibility(View.VISIBLE);
                    view_new_password.setVisibility(View.GONE);
                    edit_old_psw.getEditableText().clear();
                    edit_new_pasw.getEditableText().clear();
                    view_title.getBtn_right().setText(getString(R.string.next));
                }
            });
        }
    }
}
