/*
 * Shows the user's bound Alipay withdrawal account, read from the "alipay_info" entry of
 * getBindedPayList, or shows a prompt to set one up. In plain mode (start) the screen only
 * displays the account. In select mode (startForResult sets "isselect", which onPreCreate reads),
 * tapping the Alipay row returns the loaded AccountBean under "account" with RESULT_OK and closes
 * the screen. Setting or updating the account opens UpdateAccountActivity with request code 1, and
 * a RESULT_OK back from it reloads the account.
 */
package com.garlania.user.xiongxiaoxian.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.Group;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.base.BaseBean;
import com.garlania.user.xiongxiaoxian.mine.api.WithdrawApi;
import com.garlania.user.xiongxiaoxian.mine.bean.AccountBean;
import com.garlania.user.xiongxiaoxian.util.IntentUtil;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;
import com.garlania.user.xiongxiaoxian.view.empty.EmptyLayout;

import okhttp3.Call;

/**
 * desc  :提现账号
 */
public class WithDrawalAccountActivity extends BaseActivity {

    @BindView(R.id.view_title)
    BaseToolBar mToolBar;
    @BindView(R.id.group_account)
    Group mAccountGroup;
    @BindView(R.id.group_setting)
    Group mSetGroup;
    @BindView(R.id.tv_name)
    TextView mNameTv;
    @BindView(R.id.tv_account)
    TextView mAccountTv;
    @BindView(R.id.emptylayout)
    EmptyLayout mEmptyLayout;
    private WithdrawApi api;
    /**
     * Stays null until a load finds alipay info; it is what clickAlipayView returns and what
     * updateAccount hands to the edit screen.
     */
    private AccountBean account;
    //是否是选择账号模式
    private boolean selectMode;
    
    public static void start(Context context) {
        IntentUtil.startActivity(context, WithDrawalAccountActivity.class);
    }
    /**
     * The "isselect" key must match the one onPreCreate reads; start() passes no bundle, so
     * selectMode stays false.
     */
    public static void startForResult(Context context,int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isselect", true);
        IntentUtil.startActivityForResultWithBundle(context,WithDrawalAccountActivity.class, bundle, requestCode);
    }

    @Override
    public void onPreCreate() {
        // The flag is read in onPreCreate and defaults to false when there are no extras or the
        // key is absent.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            selectMode = bundle.getBoolean("isselect",false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdrawal_account;
    }

    @Override
    public void initViews() {
        mToolBar.setTitle(R.string.wallet_account_title);
        api = new WithdrawApi();
        // The loading state stays up until loadAccount's callback hides it, which both success and
        // failure do.
        mEmptyLayout.showLoading();
        loadAccount();
    }

    @Override
    public void initData() {
        mToolBar.setBackDefault();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both updateAccount and setAccount use code 1, so returning from either edit path
        // refreshes the displayed account.
        if (requestCode == 1 && RESULT_OK == resultCode){
            loadAccount();
        }
    }

    @OnClick(R.id.view_alipay)
    void clickAlipayView(){
        // Outside select mode, or before an account has loaded, tapping the row does nothing. The
        // bean is put in as an extra that WithDrawalActivity reads back with getSerializableExtra.
        if (selectMode && account != null){
            Intent intent = new Intent();
            intent.putExtra("account",account);
            setResult(RESULT_OK, intent);
            finish();
        }
    }


    /**
     * true shows the account group and hides the setup group, and false does the reverse, so
     * exactly one of the two is visible.
     */
    private void showAccountState(boolean hadSet){
        if (hadSet){
            mAccountGroup.setVisibility(View.VISIBLE);
            mSetGroup.setVisibility(View.GONE);
        }else{
            mAccountGroup.setVisibility(View.GONE);
            mSetGroup.setVisibility(View.VISIBLE);
        }
    }
    
    @OnClick(R.id.tv_update_account)
    void updateAccount(){
        // Passes the current account so the edit screen starts from it; request code 1 makes
        // onActivityResult reload afterwards.
        UpdateAccountActivity.startWithAccount(this, account, 1);
    }
    
    @OnClick(R.id.btn_setting_account)
    void setAccount(){
        UpdateAccountActivity.startForResult(this,1);
    }

    private void showAccountInfo(AccountBean bean){
        mNameTv.setText(bean.getName());
        mAccountTv.setText(bean.getAccount());
    }
    private void loadAccount() {
        api.getBindedPayList(new ResultCallback() {
            @Override
            public void onSuccess(HttpResponse response, int id) {
                // The loading layout is hidden before parsing, so it is cleared on every success
                // path.
                mEmptyLayout.hideLayout();
                if (!response.isEmpty()){
                    String json = response.getData().toString();
                    // The "alipay_info" value is pulled out as a string. A missing or empty value
                    // means no account, so the setup prompt is shown.
                    String alipay = BaseBean.parseObject(json, "alipay_info");
                    if (TextUtils.isEmpty(alipay)){
                        showAccountState(false);
                    }else{
                        AccountBean accountBean = BaseBean.parseObject(alipay, AccountBean.class);
                        account = accountBean;
                        showAccountState(true);
                        showAccountInfo(accountBean);
                    }
                }else{
                    showAccountState(false);
                }
            }
            @Override
            public void onFailure(Call call, int id, Exception e, int code) {
                // A failed request is shown the same way as no bound account: the setup prompt,
                // with no error message.
                showAccountState(false);
                mEmptyLayout.hideLayout();
            }
        });
    }
}
