/*
 * Lets the user change their nickname. The toolbar's complete button checks that the trimmed text
 * is not empty, then sends it through the user API. On success the new name goes into the
 * in-memory user and is saved to the local rows with the same userId, and RESULT_OK is returned
 * before the screen closes. On failure the server's message is shown in an inline error text
 * instead of a toast.
 */
package com.garlania.user.xiongxiaoxian.mine.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.XApplication;
import com.garlania.user.xiongxiaoxian.mine.api.UserApi;
import com.garlania.user.xiongxiaoxian.util.LogUtil;
import com.garlania.user.xiongxiaoxian.util.ToastUtils;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

import okhttp3.Call;

/**
 * 修改昵称
 */
public class UpdateNickNameActivity extends BaseActivity {
    @BindView(R.id.view_title)
    BaseToolBar view_title;
    @BindView(R.id.edittext_nickname)
    EditText edit_nickname;
    @BindView(R.id.act_nickname_error_hine_txt)
    TextView txt_error;

    private UserApi api;

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_nickname;
    }

    @Override
    public void initViews() {
        view_title.setTitle(R.string.activity_update_nickname_title);
        api = new UserApi();
    }

    @Override
    public void initData() {
        view_title.setBackDefault();
        // Validation reads the field and the send reads it again, both trimmed, so input of spaces
        // alone counts as empty.
        view_title.setRightText(R.string.complete, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validateNickname()) {
                    final String nickname = edit_nickname.getText().toString().trim();
                    updateNickname(nickname);
                }
            }
        });
    }

    // 验证昵称
    private boolean validateNickname() {
        boolean result = true;
        String nickName = edit_nickname.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            result = false;
            ToastUtils.showToast(this, getString(R.string.toast_input_nickname));
        }
        return result;
    }

    // 更新昵称
    private void updateNickname(final String nickname) {
    	showLoading(false);
        api.updateNickname(nickname, new ResultCallback() {
            @Override
            public void onSuccess(HttpResponse response, int id) {
            	hideLoading();
                // Changes the shared in-memory user, then updateAll writes that change to every
                // stored row whose userId matches.
                XApplication.userBean.setUserName(nickname);
                XApplication.userBean.updateAll("userId = ?", XApplication.userBean.getUserId());
                setResult(RESULT_OK);
                finish();
                LogUtil.debug("nickname=>"+response.toString());
            }

            @Override
            public void onError(Call call, int id, Exception e, int httpCode) {
            	hideLoading();
            	// Nothing in this screen hides the error text again, so it keeps the latest
            	// message until the activity closes.
            	txt_error.setVisibility(View.VISIBLE);
            	txt_error.setText(e.getMessage());
            }
        });
    }
}
