/*
 * Withdraws balance to an Alipay account. On start it loads the bound account from the same
 * "alipay_info" entry the account screen uses and shows it. Tapping the account row opens
 * WithDrawalAccountActivity in select mode, and the "account" it returns replaces the current one.
 * Pressing withdraw checks the account id and a non-empty amount, stores the amount and asks for
 * the pay password in a dialog. Confirming validates the password on the server, and only on
 * success sends requestWithdraw. A successful withdrawal clears the input, resets amount to "0"
 * and sets RESULT_OK so WalletActivity refreshes the balance.
 */
package com.garlania.user.xiongxiaoxian.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.base.BaseBean;
import com.garlania.user.xiongxiaoxian.mine.api.WithdrawApi;
import com.garlania.user.xiongxiaoxian.mine.bean.AccountBean;
import com.garlania.user.xiongxiaoxian.store.view.CheckPayPswView;
import com.garlania.user.xiongxiaoxian.util.IntentUtil;
import com.garlania.user.xiongxiaoxian.util.MoneyUtils;
import com.garlania.user.xiongxiaoxian.util.ToastUtils;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;
import com.garlania.user.xiongxiaoxian.view.dialog.CustomDialog;

import okhttp3.Call;

/**
 * desc  :账号提现
 */
public class WithDrawalActivity extends BaseActivity {

    @BindView(R.id.view_title)
    BaseToolBar mToolBar;
    @BindView(R.id.tv_withdrawal_account)
    TextView mAccountTv;
    @BindView(R.id.edit_widrawal_amount)
    EditText mAmountEt;
    private WithdrawApi presenter;
    /**
     * Set only by showAccount, from either the initial load or the account chosen in select mode;
     * clickWithDrawal refuses to continue while it is null.
     */
    private AccountBean account;
    //提现金额
    private String amount;

    /**
     * The caller picks the request code; WalletActivity uses 1 and checks for RESULT_OK with it.
     */
    public static void start(Context context,int requestCode) {
        IntentUtil.startActivityForResult(context, WithDrawalActivity.class, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdrawal;
    }

    @Override
    public void initViews() {
        mToolBar.setTitle(R.string.withdrawal);
        presenter = new WithdrawApi();
        loadAccount();
    }

    @Override
    public void initData() {
        mToolBar.setBackDefault();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is the one selectAccount uses. An extra that is missing or null leaves the
        // current account in place.
        if (requestCode == 1 && RESULT_OK == resultCode && data != null){
            AccountBean accountBean = (AccountBean) data.getSerializableExtra("account");
            if (accountBean != null){
                showAccount(accountBean);
            }
        }
    }

    private void showAccount(AccountBean accountBean){
        account = accountBean;
        Drawable d = ContextCompat.getDrawable(this, R.mipmap.icon_alipay_wallet);
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set first:
        // intrinsic width by minimum height.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getMinimumHeight());
        mAccountTv.setCompoundDrawables(d, null, null, null);
        // An account "acc" with name "nm" is shown as "acc", three tabs, then "nm".
        mAccountTv.setText(String.format("%s\t\t\t%s", accountBean.getAccount(), accountBean.getName()));
    }


    @OnClick(R.id.tv_withdrawal_account)
    void selectAccount(){
        WithDrawalAccountActivity.startForResult(this,1);
    }

    @OnClick(R.id.btn_withdrawal)
    void clickWithDrawal(){
        // The account is checked before the amount, and each failure shows its own toast and stops
        // before the password dialog.
        if (account == null || TextUtils.isEmpty(account.getId())) {
            ToastUtils.show(this, R.string.toast_select_withdrawal_account);
            return;
        }
        // The text is trimmed, so input made only of spaces counts as empty. It is not parsed as a
        // number here.
        String withdrawAmount = mAmountEt.getText().toString().trim();
        if (TextUtils.isEmpty(withdrawAmount)) {
            ToastUtils.show(this, R.string.toast_input_withdrawal_amount);
            return;
        }
        amount = withdrawAmount;
        // The amount is kept in a field because verifyPayPassword runs later, from the dialog
        // callback.
        showPayPswDialog();
    }


    private void showPayPswDialog() {
        CheckPayPswView view = new CheckPayPswView(this);
        // The dialog is not cancelable, so only confirm or cancel closes it. Forget-password opens
        // another screen and leaves the dialog showing.
        CustomDialog dialog = new CustomDialog.CustomDialogBuilder(this)
                .setCustomView(view)
                .setCancelable(false)
                .create();
        view.setCallBack(new CheckPayPswView.PayPasswordListener() {

            @Override
            public void onConfirm(String psw) {
                // The dialog is dismissed before the network check, so the loading state shown by
                // verifyPayPassword is not hidden behind it.
                dialog.dismiss();
                verifyPayPassword(psw);
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onForgetPassword() {
                IntentUtil.startActivity(WithDrawalActivity.this, UpdatePayPasswordActivity.class);
            }
        });

        dialog.show();
    }

    /**
     * 重置提现信息
     */
    private void clearAmount() {
        // "0" is the value verifyPayPassword treats as nothing to withdraw.
        amount = "0";
        mAmountEt.getText().clear();
    }

    /**
     * 提现请求
     */
    private void withdraw(String amount, String accountId) {
        showLoading(false);
        // The amount arrives already converted by MoneyUtils.yuanToWanString; "2" is a fixed value
        // for every request.
        presenter.requestWithdraw(amount, "2", accountId, new ResultCallback() {
            @Override
            public void onSuccess(HttpResponse response, int id) {
                //重置提现信息
                clearAmount();
                // Setting RESULT_OK is what makes WalletActivity refresh the balance once this
                // screen closes; the server's message is shown as a toast.
                setResult(RESULT_OK);
                hideLoading();
                ToastUtils.show(WithDrawalActivity.this, response.getMessage());

            }

            @Override
            public void onFailure(Call call, int id, Exception e, int code) {
                hideLoading();
                // On failure the input is kept, so the user can retry with the same amount.
                ToastUtils.show(WithDrawalActivity.this, e.getMessage());
            }

        });
    }

    private void verifyPayPassword(String pwd) {
        showLoading(false);
        presenter.validatePayPass(pwd, new ResultCallback() {
            @Override
            public void onSuccess(HttpResponse response, int id) {
                hideLoading();
                // The withdrawal is sent only after the password passes, and only while an amount
                // other than "0" and an account are both present.
                if (!TextUtils.equals(amount,"0") && account != null) {
                    //验证支付密码成功后请求提现
                    withdraw(MoneyUtils.yuanToWanString(amount), account.getId());
                }
            }

            @Override
            public void onFailure(Call call, int id, Exception e, int code) {
                hideLoading();
                //验证支付密码失败
                ToastUtils.show(WithDrawalActivity.this, e.getMessage());
            }

        });
    }
    private void loadAccount() {
        showLoading(false);
        presenter.getBindedPayList(new ResultCallback() {
            @Override
            public void onSuccess(HttpResponse response, int id) {
                hideLoading();
                // Without account info the row keeps its layout text and account stays null, so
                // clickWithDrawal asks the user to select an account.
                if (!response.isEmpty()) {
                    String json = response.getData().toString();
                    String alipayInfo = BaseBean.parseObject(json, "alipay_info");
                    if (!TextUtils.isEmpty(alipayInfo)) {
                        AccountBean accountBean = BaseBean.parseObject(alipayInfo, AccountBean.class);
                        showAccount(accountBean);
                    }
                }
            }
            @Override
            public void onFailure(Call call, int id, Exception e, int code) {
                // A failed load only hides the loading state; the user can still pick an account
                // through selectAccount.
                hideLoading();
            }
        });
    }
    
    
}
