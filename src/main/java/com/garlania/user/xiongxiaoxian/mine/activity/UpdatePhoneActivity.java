/*
 * Runs a two-step phone-number change on one screen by swapping the phone layout and the code
 * layout through visibility. The toolbar's right button reads that visibility to choose its
 * action. In step one it sends the number to sendResetPwdSms, and on success showCodeStep swaps
 * layouts and relabels the button. In step two it passes the number and the code captured by the
 * input's completion listener to bindNewPhone. On success the new number goes into the in-memory
 * user and its stored record, RESULT_OK is set, and the screen closes.
 */
package com.garlania.user.xiongxiaoxian.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.XApplication;
import com.garlania.user.xiongxiaoxian.base.BaseFragmentActivity;
import com.garlania.user.xiongxiaoxian.mine.api.UserApi;
import com.garlania.user.xiongxiaoxian.mine.view.VerificationCodeInput;
import com.garlania.user.xiongxiaoxian.util.KeyboardUtils;
import com.garlania.user.xiongxiaoxian.util.ToastUtils;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

import okhttp3.Call;

/**
 * 修改手机号
 */

public class UpdatePhoneActivity extends BaseFragmentActivity {

    @BindView(R.id.view_title)
    BaseToolBar view_title;
    @BindView(R.id.llayout_phone)
    View mPhoneLayout;
    @BindView(R.id.edit_phone_number)
    EditText mPhoneEt;
    @BindView(R.id.llayout_code)
    View mCodeLayout;
    @BindView(R.id.edit_phone_code)
    VerificationCodeInput mCodeEt;
    private UserApi presenter;
    /**
     * Holds whatever the code input last passed to onComplete; bindNewPhone uses it as is.
     */
    private String code;

    /**
     * Started for result with request code 4, so the fragment must check 4 to see the RESULT_OK
     * set by bindNewPhone.
     */
    public static void start(Fragment fragment, Context mContext) {
        Intent intent = new Intent();
        intent.setClass(mContext, UpdatePhoneActivity.class);
        fragment.startActivityForResult(intent, 4);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_phone;
    }

    @Override
    public void initViews() {
        view_title.setTitle(R.string.update_phone_title);
        presenter = new UserApi();
        // The phone field gets focus before the keyboard is shown, so the keyboard opens on it.
        mPhoneEt.setFocusable(true);
        mPhoneEt.setFocusableInTouchMode(true);
        mPhoneEt.requestFocus();
        KeyboardUtils.showSoftInput(mPhoneEt);
    }

    @Override
    public void initData() {
        mCodeEt.setOnCompleteListener(new VerificationCodeInput.OnCompleteListener() {
            @Override
            public void onComplete(String content) {
                code = content;
            }
        });
        view_title.setDarkTextBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible phone layout means step one, so back leaves the screen; otherwise back
                // returns to step one, clearing the typed code and restoring the button label.
                if (mPhoneLayout.getVisibility() == View.VISIBLE) {
                    KeyboardUtils.hideSoftInput(view_title);
                    finish();
                } else {
                    mCodeEt.clear();
                    mCodeLayout.setVisibility(View.GONE);
                    mPhoneLayout.setVisibility(View.VISIBLE);
                    view_title.getBtn_right().setText(getString(R.string.next));
                    mPhoneLayout.setFocusable(true);
                    mPhoneLayout.setFocusableInTouchMode(true);
                    mPhoneLayout.requestFocus();
                }
            }
        });
        view_title.setRightText(R.string.next, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = mPhoneEt.getText().toString().trim();
                // The phone is checked on both steps, since the phone field keeps its text while
                // its layout is hidden.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show(UpdatePhoneActivity.this, getString(R.string.toast_input_phone));
                } else {
                    if (mPhoneLayout.getVisibility() == View.VISIBLE) {
                        KeyboardUtils.hideSoftInput(mPhoneEt);
                        requestVerifyCode();
                    } else {
                        KeyboardUtils.hideSoftInput(view_title);
                        // Step two: the code layout is showing, so the number and captured code go
                        // to the change request.
                        bindNewPhone(phone, code);
                    }
                }
            }
        });
    }

    private void showCodeStep() {
        mPhoneLayout.setVisibility(View.GONE);
        mCodeLayout.setVisibility(View.VISIBLE);
        mCodeEt.setEditFocusable(0);
        KeyboardUtils.showSoftInput(mCodeEt);
        // The right button now reads complete, and the next tap takes the step-two branch of its
        // listener.
        view_title.getBtn_right().setText(getString(R.string.complete));
    }

    /**
     * The number goes to changePhone with the SMS code typed for it.
     */
    public void bindNewPhone(final String phoneNumber, String code) {
        showLoading(false);
        presenter.changePhone(phoneNumber, code, new ResultCallback() {
            @Override
            public void onSuccess(HttpResponse response, int id) {
                hideLoading();
                ToastUtils.show(UpdatePhoneActivity.this, response.getMessage());
                setResult(Activity.RESULT_OK);
                // The phone is saved both in memory and in every stored row whose userId matches,
                // so later reads of the user see the new number.
                if (XApplication.userBean != null) {
                    XApplication.userBean.setPhone(phoneNumber);
                    XApplication.userBean.updateAll("userId =?", XApplication.userBean.getUserId());
                }
                finish();
            }

            @Override
            public void onError(Call call, int id, Exception e, int errorCode) {
                hideLoading();
                // A failed change clears the code input for retyping, and the screen stays on step
                // two.
                mCodeEt.clear();
                ToastUtils.show(UpdatePhoneActivity.this, e.getMessage());
            }
        });
    }

    public void requestVerifyCode() {
        // Reads the field again rather than taking a parameter, so the same trimmed text the
        // button checked is sent.
        String phoneNumber = mPhoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.show(this, getString(R.string.toast_input_phone));
        } else {
            showLoading(false);
            presenter.sendResetPwdSms(phoneNumber, new ResultCallback() {
                @Override
                public void onSuccess(HttpResponse response, int id) {
                    hideLoading();
                    showCodeStep();
                }

                @Override
                public void onError(Call call, int id, Exception e, int errorCode) {
                    hideLoading();
                    ToastUtils.show(UpdatePhoneActivity.this, e.getMessage());
                    // After a failed request the screen stays on step one, and focus returns to
                    // the phone field for correction.
                    mPhoneEt.setFocusable(true);
                    mPhoneEt.setFocusableInTouchMode(true);
                    mPhoneEt.requestFocus();
                }
            });
        }
    }

    @Override
    public void initImmersionBar() {
        // The toolbar is passed to titleBar so it sits below the status bar, and dark font keeps
        // the status icons readable on the white background set next.
        immersionBar = ImmersionBar.with(this);
        immersionBar
                .statusBarDarkFont(true)
                .titleBar(view_title)
                .init();
        view_title.setBackgroundColor(Color.WHITE);
    }
}
