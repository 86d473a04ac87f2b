/*
 * Shows the wallet screen. It reads the balance from the shared XApplication.userBean, and it
 * links to withdrawal, the withdrawal account, withdrawal records and balance details. A
 * withdrawal is started with request code 1. When that screen returns RESULT_OK, this screen sets
 * its own result to RESULT_OK for its caller and fetches the user profile again. requestUserInfo
 * then copies the new values into XApplication.userBean, saves it and redraws the balance text.
 */
package com.garlania.user.xiongxiaoxian.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.XApplication;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.base.BaseBean;
import com.garlania.user.xiongxiaoxian.mine.api.UserApi;
import com.garlania.user.xiongxiaoxian.mine.bean.UserBean;
import com.garlania.user.xiongxiaoxian.util.IntentUtil;
import com.garlania.user.xiongxiaoxian.util.MoneyUtils;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

import okhttp3.Call;

/**
 * desc  :我的钱包
 */
public class WalletActivity extends BaseActivity {
    
    @BindView(R.id.view_title)
    BaseToolBar mToolBar;
    @BindView(R.id.tv_wallet_balance)
    TextView mBalanceTv;
    @BindView(R.id.btn_wallet_withdrawal)
    Button mWithdrawalBtn;
    /**
     * Created in initViews; only requestUserInfo uses it, to fetch the profile again.
     */
    private UserApi presenter;

    /**
     * The fragment is passed along with the request code, so the caller that opened the wallet can
     * receive the RESULT_OK set in onActivityResult.
     */
    public static void start(Fragment fragment,Context context, int requestCode) {
        IntentUtil.startFragmentForResult(fragment,context, WalletActivity.class, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    public void initViews() {
        presenter = new UserApi();
        // The balance text below is converted with MoneyUtils.wanToYuanOrZero, the same conversion
        // updateUserInfo uses after a refresh, so both show the same format.
        mToolBar.setTitleWithColor(R.string.wallet_title, Color.WHITE);
        //设置钱包余额
        mBalanceTv.setText(MoneyUtils.wanToYuanOrZero(XApplication.userBean.getBalance()));
    }

    @Override
    public void initData() {
        mToolBar.setBack(R.mipmap.icon_back_white);
        mToolBar.setRightTextWhite(R.string.balance_info, v -> MyBalanceInfoActivity.start(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is the one withdrawal() passes. The result is set before the refresh is
        // requested, so the caller learns the balance changed even if the profile request then
        // fails.
        if (requestCode == 1 && RESULT_OK == resultCode) {
            setResult(RESULT_OK);
            requestUserInfo();
        }
    }

    @Override
    public void initImmersionBar() {
        // The status bar is laid over the toolbar and made transparent, and the toolbar background
        // is cleared so the layout behind it shows through.
        ImmersionBar.with(this).titleBar(mToolBar, false).transparentBar().init();
        mToolBar.setBackgroundColor(Color.TRANSPARENT);
    }

    @OnClick(R.id.btn_wallet_withdrawal)
    void withdrawal(){
        // The request code 1 here is the value onActivityResult checks before it refreshes the
        // balance.
        WithDrawalActivity.start(this,1);
    }

    @OnClick(R.id.tv_withdrawal_account)
    void showAccount(){
        WithDrawalAccountActivity.start(this);
    }

    @OnClick(R.id.tv_withdrawal_info)
    void showWithdrawalReocrd(){
        WithDrawalDetailActivity.start(this);
    }
    /**
     * 更新并保存用户信息
     */
    private void updateUserInfo(UserBean userBean) {
        // A null parse result, or no stored user bean, leaves both the saved profile and the
        // display unchanged.
        if (userBean != null && null != XApplication.userBean) {
            //更新用户账户的钱包余额
            XApplication.userBean.setBalance(userBean.getBalance());
            // Points, name and portrait are also copied from the fresh profile, then save()
            // persists the shared bean before the balance is redrawn from it.
            XApplication.userBean.setIntegral(userBean.getIntegral());
            XApplication.userBean.setUserName(userBean.getUserName());
            XApplication.userBean.setPortrait(userBean.getPortrait());
            XApplication.userBean.save();
            //重新更新余额显示
            mBalanceTv.setText(MoneyUtils.wanToYuanOrZero(XApplication.userBean.getBalance()));
        }
    }

    /**
     * 重新请求用户信息
     */
    private void requestUserInfo() {
        presenter.getSelfInfo(new ResultCallback() {
            @Override
            public void onSuccess(HttpResponse response, int id) {
                // An empty response skips the update, and onFailure does nothing, so in both cases
                // the old balance stays on screen.
                if (!response.isEmpty()) {
                    UserBean userBean = BaseBean.parseObject(response.getData().toString(), UserBean.class);
                    updateUserInfo(userBean);
                }
            }

            @Override
            public void onFailure(Call call, int id, Exception e, int code) {

            }

        });
    }
    
}
