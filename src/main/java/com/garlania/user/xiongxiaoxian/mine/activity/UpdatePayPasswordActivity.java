/*
 * Runs the first step of changing the pay password. The phone field is prefilled from the
 * logged-in user. Tapping the send-code text asks UserApi to text a code and starts a 60-second
 * countdown that disables that text. The next button sends the typed code to checkSmsCode and
 * opens SetPayPasswordActivity on success. The timer is kept in a field so onDestroy can cancel
 * it, and its callbacks check mSendCodeTv for null because unbind can clear that field.
 */
package com.garlania.user.xiongxiaoxian.mine.activity;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.XApplication;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.mine.api.UserApi;
import com.garlania.user.xiongxiaoxian.util.IntentUtil;
import com.garlania.user.xiongxiaoxian.util.ToastUtils;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

import okhttp3.Call;

/**
 * 修改支付密码(第一步)
 */

public class UpdatePayPasswordActivity extends BaseActivity {
    /**
     * UpdatePayPasswordActivity_ViewBinding fills these fields from the layout ids, so they must
     * stay non-private for it to assign them.
     */
    @BindView(R.id.view_title)
    BaseToolBar mToolBar;
    @BindView(R.id.edit_pay_phone)
    EditText mPhoneEt;
    @BindView(R.id.edit_pay_code)
    EditText mCodeEt;
    @BindView(R.id.tv_send_code)
    TextView mSendCodeTv;

    /**
     * Created in initViews, and both request methods call it, so they rely on initViews having run
     * first.
     */
    private UserApi payPresenter;

    /**
     * Opens this screen without a request code, so the caller gets no result back.
     */
    public static void start(Context context) {
        IntentUtil.startActivity(context, UpdatePayPasswordActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_paypassword;
    }

    @Override
    public void initViews() {
        payPresenter = new UserApi();
        mToolBar.setTitle(R.string.update_pay_password);
        // The phone is prefilled only for a logged-in user; otherwise the field stays empty for
        // the user to type.
        if (XApplication.userBean != null && XApplication.userBean.isLogin()) {
            mPhoneEt.setText(XApplication.userBean.getPhone());
        }
    }

    @Override
    public void initData() {
        mToolBar.setBackDefault();
    }


    @OnClick(R.id.tv_send_code)
    void clickGetCode() {//发送验证码
        // A blank or whitespace-only phone is ignored with no request and no message, unlike
        // onNext, which shows a toast for an empty code.
        String phone = mPhoneEt.getText().toString().trim();
        if (!TextUtils.isEmpty(phone)) sendPayCode(phone);
    }

    @OnClick(R.id.btn_pay_next)
    void onNext() {
        String payCode = mCodeEt.getText().toString().trim();
        if (!TextUtils.isEmpty(payCode)) {
            submitPayCode(payCode);
        } else {
            ToastUtils.show(this, getString(R.string.toast_code_not_empty));
        }
    }

    private void sendPayCode(String phone) {
        showLoading(false);
        // The second argument is true when getIsSetPayPsw() returns 0 and false for any other
        // value.
        payPresenter.sendPayPassSms(phone, XApplication.userBean.getIsSetPayPsw() == 0, new ResultCallback() {
            @Override
            public void onSuccess(HttpResponse response, int id) {
                hideLoading();
                // The disabled text cannot be tapped again until onFinish re-enables it, so only
                // one countdown runs at a time: 60 * 1000 ms = 60 s, ticking every 1000 ms.
                mSendCodeTv.setEnabled(false);
                mSendCodeTv.setClickable(false);
                countDownTimer = new CodeCountDownTimer(60 * 1000, 1000);
                countDownTimer.start();
            }

            @Override
            public void onError(Call call, int id, Exception e, int errorCode) {
                hideLoading();
                // On failure the send-code text stays enabled, so the user can simply tap again.
                ToastUtils.show(UpdatePayPasswordActivity.this, e.getMessage());
            }
        });
    }

    /**
     * 发送验证码倒计时
     */
    CountDownTimer countDownTimer;

    @Override
    protected void onDestroy() {
        // Null when no code was ever sent successfully; cancelling stops later ticks from touching
        // views after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, e.g. 59400 ms left shows 59.
            if (mSendCodeTv != null)
                mSendCodeTv.setText(String.format(getString(R.string.format_code_count), millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Restores the original label and makes the text tappable again for a new code.
            if (mSendCodeTv != null) {
                mSendCodeTv.setEnabled(true);
                mSendCodeTv.setClickable(true);
                mSendCodeTv.setText(R.string.register_get_code);
            }
        }
    }

    private void submitPayCode(final String payCode) {
        showLoading(false);
        // Only the trimmed code is sent; on success the next step opens while this screen stays in
        // the back stack.
        payPresenter.checkSmsCode(payCode, new ResultCallback() {
            @Override
            public void onSuccess(HttpResponse response, int id) {
                hideLoading();
                SetPayPasswordActivity.start(UpdatePayPasswordActivity.this);
            }

            @Override
            public void onError(Call call, int id, Exception e, int errorCode) {
                hideLoading();
                ToastUtils.show(UpdatePayPasswordActivity.this, e.getMessage());
            }
        });
    }
}
