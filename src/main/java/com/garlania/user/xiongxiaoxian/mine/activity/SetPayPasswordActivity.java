/*
 * Screen for setting a payment password, where the user types it twice. The confirm handler checks
 * both entries locally and sends the password through UserApi only when they match. On success it
 * marks the cached user as having a payment password, saves that, closes UpdatePayPasswordActivity
 * through ActivityStack and then finishes itself. On failure it only shows the error message.
 */
package com.garlania.user.xiongxiaoxian.mine.activity;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.XApplication;
import com.garlania.user.xiongxiaoxian.util.IntentUtil;
import com.garlania.user.xiongxiaoxian.util.ToastUtils;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.util.ActivityStack;
import com.garlania.user.xiongxiaoxian.mine.api.UserApi;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

import okhttp3.Call;

public class SetPayPasswordActivity extends BaseActivity {


    /**
     * 输入密码
     */
    @BindView(R.id.edit_pay_password)
    EditText mPswEt;

    /**
     * 重复密码
     */
    @BindView(R.id.edit_pay_repassword)
    EditText mRePswEt;
    @BindView(R.id.view_title)
    BaseToolBar mToolBar;


    public static void start(Context context) {
        IntentUtil.startActivity(context, SetPayPasswordActivity.class);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_set_paypassword;
    }

    @Override
    public void initViews() {
        mToolBar.setTitle(R.string.set_pay_password);
    }

    @Override
    public void initData() {
        mToolBar.setBackDefault();
    }

    @OnClick(R.id.btn_set_paypass_confirm)
    void setPassword() {
        // Both entries are trimmed, so surrounding spaces are neither compared nor sent: " 1234"
        // and "1234 " count as equal and "1234" is submitted.
        String password = mPswEt.getText().toString().trim();
        String rePassword = mRePswEt.getText().toString().trim();
        // The checks run in order and stop at the first failure: empty first entry, then empty
        // second entry, then mismatch. Only one toast appears per tap.
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(this, getString(R.string.toast_input_password));
        } else if (TextUtils.isEmpty(rePassword)) {
            ToastUtils.show(this, getString(R.string.toast_input_repassword));
        } else if (!TextUtils.equals(password, rePassword)) {
            ToastUtils.show(this, getString(R.string.toast_password_error));
        } else {
            submitPassword(password);
        }

    }

    private void submitPassword(final String password) {
        UserApi userApi = new UserApi();
        userApi.setPayPass(password, new ResultCallback() {
            @Override
            public void onSuccess(HttpResponse response, int id) {
                ToastUtils.show(response.getMessage());
                // The local flag is set to 1 and then saved, so the stored user record also shows
                // the payment password as set.
                XApplication.userBean.setIsSetPayPsw(1);
                XApplication.userBean.save();
                // UpdatePayPasswordActivity is closed before this screen finishes, so after
                // success neither remains open.
                ActivityStack.getInstance().finishActivityByClass(UpdatePayPasswordActivity.class);
                finish();
            }

            @Override
            public void onError(Call call, int status, Exception e, int id) {
                // On error nothing is stored and the screen stays open, so the user can try again.
                ToastUtils.show(e.getMessage());
            }
        });
    }
}
