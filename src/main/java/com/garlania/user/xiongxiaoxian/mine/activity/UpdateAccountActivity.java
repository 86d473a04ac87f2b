/*
 * Lets the user enter a withdrawal account and real name, then sends them to the withdraw API. How
 * the screen was started decides the call: with no account extra it binds a new account, and with
 * an AccountBean extra it changes that account by its id. On success it toasts the server message,
 * returns RESULT_OK to the caller and closes. On failure it toasts the error and stays open for
 * another try.
 */
package com.garlania.user.xiongxiaoxian.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.mine.api.WithdrawApi;
import com.garlania.user.xiongxiaoxian.util.IntentUtil;
import com.garlania.user.xiongxiaoxian.util.KeyboardUtils;
import com.garlania.user.xiongxiaoxian.util.ToastUtils;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.mine.bean.AccountBean;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

import okhttp3.Call;

/**
 * 修改提现账号
 */
public class UpdateAccountActivity extends BaseActivity {

    @BindView(R.id.view_title)
    BaseToolBar mToolBar;

    @BindView(R.id.edit_account)
    EditText mAccountEt;

    @BindView(R.id.edit_name)
    EditText mNameEt;

    private WithdrawApi api;
    /**
     * Account being edited, read from the launch extras; null means confirming binds a new
     * account.
     */
    private AccountBean account;

    /**
     * Opens the screen without an account, so confirming calls bindAlipay.
     */
    public static void startForResult(Context context, int requestCode) {
        IntentUtil.startActivityForResult(context, UpdateAccountActivity.class, requestCode);
    }

    /**
     * Opens the screen on an existing account, passed as a Serializable under the key that
     * onPreCreate reads back.
     */
    public static void startWithAccount(Context context, AccountBean account, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("account", account);
        IntentUtil.startActivityForResultWithBundle(context, UpdateAccountActivity.class, bundle, requestCode);
    }

    @Override
    public void onPreCreate() {
        if (getIntent().getExtras() != null) {
            account = (AccountBean) getIntent().getExtras().getSerializable("account");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_withdrawal_account;
    }

    @Override
    public void initViews() {
        api = new WithdrawApi();
        mToolBar.setBackDefault();
        mToolBar.setTitle(R.string.update_withdrawal_alipay_title);
    }

    @OnClick(R.id.btn_update_account)
    void clickConfirmView() {
        // This local account text shadows the account field, which is why the field is reached
        // through this.account below.
        String account = mAccountEt.getText().toString().trim();
        String name = mNameEt.getText().toString().trim();

        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(name)) {
            if (this.account == null) {
                submitAccount(account, name);
            } else {
                submitAccountWithName(this.account.getId(), account, name);
            }
        } else {
            // When both fields are empty, only the account prompt is shown.
            if (TextUtils.isEmpty(account)) {
                ToastUtils.showToast(this, R.string.toast_input_alipay_account);
            } else {
                ToastUtils.showToast(this, R.string.toast_input_real_name);
            }
        }
    }

    private void submitAccount(String account, String userName) {
        // Both callbacks call hideLoading, so the indicator shown here ends with the request
        // whether it succeeds or fails.
        showLoading(false);
        api.bindAlipay(account, userName, new ResultCallback() {
            @Override
            public void onSuccess(HttpResponse response, int id) {
                hideLoading();
                ToastUtils.showToast(UpdateAccountActivity.this, response.getMsg());
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(Call call, int id, Exception e, int errorId) {
                hideLoading();
                ToastUtils.showToast(UpdateAccountActivity.this, e.getMessage());
            }
        });
    }

    /**
     * Same flow as submitAccount, but sends the stored account's id with the new values through
     * changeBindThirdpay.
     */
    private void submitAccountWithName(String id, String account, String userName) {
        showLoading(false);
        api.changeBindThirdpay(id, account, userName, new ResultCallback() {
            @Override
            public void onSuccess(HttpResponse response, int id) {
                hideLoading();
                ToastUtils.showToast(UpdateAccountActivity.this, response.getMsg());
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(Call call, int id, Exception e, int errorId) {
                hideLoading();
                ToastUtils.showToast(UpdateAccountActivity.this, e.getMessage());
            }
        });
    }

    /**
     * Hides the soft keyboard whenever the screen is paused, using the toolbar as the view the
     * helper needs.
     */
    @Override
    protected void onPause() {
        super.onPause();
        KeyboardUtils.hideKeyboard(mToolBar);
    }
}
