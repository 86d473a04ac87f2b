/*
 * A pay-password entry view that focuses the code input, opens the keyboard after a short delay
 * and remembers the code once input is complete. The confirm, cancel and forgot-password buttons
 * each close the keyboard and then report to the PayPasswordListener set through setCallBack.
 * Confirm reports only after checking the stored password. With no callback set, the buttons only
 * close the keyboard and show any toast.
 */
package com.garlania.user.xiongxiaoxian.store.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.mine.view.VerificationCodeInput;
import com.garlania.user.xiongxiaoxian.util.KeyboardUtils;
import com.garlania.user.xiongxiaoxian.util.ToastUtils;

public class CheckPayPswView extends RelativeLayout {


    @BindView(R.id.edit_pay_password)
    VerificationCodeInput mPasswordEt;
    // 支付密码
    private String password;

    private Handler handler = new Handler();
    private Context context;
    private PayPasswordListener callback;

    public CheckPayPswView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public void setCallBack(PayPasswordListener callback) {
        this.callback = callback;
    }

    private void init() {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pay_password, this, false);
        ButterKnife.bind(this, view);
        addView(view);
        // 输入框获取焦点并弹出键盘
        mPasswordEt.setFocusable(true);
        mPasswordEt.setFocusableInTouchMode(true);
        mPasswordEt.requestFocus();
        mPasswordEt.clear();
        // The keyboard is opened 100 ms after init instead of right away.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboard(mPasswordEt);
            }
        }, 100);
        mPasswordEt.setOnCompleteListener(new VerificationCodeInput.OnCompleteListener() {
            @Override
            public void onComplete(String content) {
                // The password is stored only when the input reports completion, and it keeps the
                // last completed value.
                password = content;
            }
        });

    }

    @OnClick(R.id.btn_paypass_confirm)
    void clickConfirm() {
        // 关闭键盘
        KeyboardUtils.hideKeyboard(mPasswordEt);
        // A password that was never completed is null here, so this toast is shown.
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(context, context.getString(R.string.toast_input_pay_password));
        } else if (password.length() < 6) {
            ToastUtils.show(context, "请输入六位数字支付密码");
        } else {
            if (null != callback) {
                callback.onConfirm(password);
            }
        }
    }

    @OnClick(R.id.btn_paypass_cancel)
    void clickCancel() {
        KeyboardUtils.hideKeyboard(mPasswordEt);
        if (null != callback) {
            callback.onCancel();
        }
    }
    @OnClick(R.id.tv_pay_forgetpassword)
    void forgetPassword() {
        KeyboardUtils.hideKeyboard(mPasswordEt);
        if (null != callback) {
            // onCancel runs before onForgetPassword.
            callback.onCancel();
            callback.onForgetPassword();
        }
    }


    public interface PayPasswordListener {
        void onConfirm(String password);

        void onCancel();

        void onForgetPassword();
    }
}
