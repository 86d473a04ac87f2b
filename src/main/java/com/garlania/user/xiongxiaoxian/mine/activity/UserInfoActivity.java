/*
 * Shows the logged-in user's nickname, portrait and phone, and opens the screens that edit them.
 * Changing the portrait is a chain: the picker returns one image, FileUploadApi uploads it, and
 * the returned path goes to updateHeadPic. Only after that second request succeeds is the new
 * image shown and saved to the in-memory user and its stored record. The loading indicator shown
 * before the upload stays up across both requests, and the step that ends the chain hides it.
 */
package com.garlania.user.xiongxiaoxian.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.library.gallery.ImagePickerActivity;
import com.library.gallery.PickerOptions;
import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.XApplication;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.interf.ServerConfig;
import com.garlania.user.xiongxiaoxian.main.api.FileUploadApi;
import com.garlania.user.xiongxiaoxian.mine.api.UserApi;
import com.garlania.user.xiongxiaoxian.util.IntentUtil;
import com.garlania.user.xiongxiaoxian.util.ToastUtils;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

import java.io.File;

import okhttp3.Call;

/**
 * 我的  -> 个人信息
 */
public class UserInfoActivity extends BaseActivity {
    @BindView(R.id.view_title)
    BaseToolBar mToolBar;
    @BindView(R.id.iv_userinfo_portrait)
    ImageView mPortraitIv;
    @BindView(R.id.tv_userinfo_nickname)
    TextView mNickNameTv;
    @BindView(R.id.tv_userinfo_account)
    TextView mAccountTv;


    /**
     * The caller picks the request code it will receive in its own onActivityResult.
     */
    public static void start(Fragment fragment, Context context, int code) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        fragment.startActivityForResult(intent, code);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_userinfo;
    }

    @Override
    public void initViews() {
        mToolBar.setTitle(R.string.userinfo_title);
        loadUserInfo();
    }

    @Override
    public void initData() {
        mToolBar.setBackDefault();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3 matches the request code used in updateNickName; the new name is read from the
        // in-memory user, so the nickname screen is expected to have updated it there.
        if (requestCode == 3 && Activity.RESULT_OK == resultCode) {
            //修改昵称成功
            if (XApplication.userBean != null)
                mNickNameTv.setText(XApplication.userBean.getUserName());
        }
    }

    private void loadUserInfo() {
        if (XApplication.userBean != null) {
            mNickNameTv.setText(XApplication.userBean.getUserName());
            // The portrait holds a path relative to imgBaseUrl, and the displayed URL is the two
            // joined.
            getImageLoader().display(this,mPortraitIv,ServerConfig.imgBaseUrl + XApplication.userBean.getPortrait());
            mAccountTv.setText(XApplication.userBean.getPhone());
        }
    }

    @OnClick(R.id.rlayout_portrait)
    void updatePortrait() {
        ImagePickerActivity.show(this, new PickerOptions.Builder()
                .setShowCamera(true)
                .setCrop(700, 700)
                .setSelectCount(1)
                .setCallback(new PickerOptions.Callback() {
                    @Override
                    public void onSelected(String[] paths) {
                        String filePath = paths[0];
                        uploadPortrait(new File(filePath));
                    }
                })
                .build());
    }

    @OnClick(R.id.rlayout_nickname)
    void updateNickName() {//修改昵称
        IntentUtil.startActivityForResult(this, UpdateNickNameActivity.class, 3);
    }

    @OnClick(R.id.tv_login_password)
    void updateLoginPsw() {//修改登录密码
        IntentUtil.startActivity(this, UpdatePasswordActivity.class);
    }

    @OnClick(R.id.tv_pay_password)
    void updatePayPsw() {
        //修改支付密码
        UpdatePayPasswordActivity.start(this);
    }

    /**
     * 上传头像
     */
    private void uploadPortrait(File filePath) {
        showLoading(false);
        new FileUploadApi().uploadFile(filePath, new ResultCallback() {
            @Override
            public void onSuccess(HttpResponse response, int id) {
                // Loading is left showing to cover the second request; the response data, turned
                // into a string, is taken as the uploaded file's path.
                String resultUrl = response.getData().toString();
                updatePortraitUrl(resultUrl);
            }

            @Override
            public void onError(Call call, int id, Exception e, int errorCode) {
                hideLoading();
                ToastUtils.show(UserInfoActivity.this, e.getMessage());
            }
        });
    }

    /**
     * 修改用户头像信息
     */
    private void updatePortraitUrl(final String portraitUrl) {
        new UserApi().updateHeadPic(portraitUrl, new ResultCallback() {
            @Override
            public void onSuccess(HttpResponse response, int id) {
                hideLoading();
                // The server is updated before the local copy, so a failed updateHeadPic leaves
                // the old portrait both on screen and in storage.
                getImageLoader().display(UserInfoActivity.this,mPortraitIv,ServerConfig.imgBaseUrl + portraitUrl);
                //修改图片成功，更新内存和数据本地数据
                XApplication.userBean.setPortrait(portraitUrl);
                // Saves the new portrait to every stored row whose userId matches the in-memory
                // user.
                XApplication.userBean.updateAll("userId = ?", XApplication.userBean.getUserId());
            }

            @Override
            public void onError(Call call, int id, Exception e, int errorCode) {
                hideLoading();
                ToastUtils.show(UserInfoActivity.this, e.getMessage());
            }
        });
    }

}
