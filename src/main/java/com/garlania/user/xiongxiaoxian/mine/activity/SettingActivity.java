/*
 * Settings screen that shows the installed version name and offers logout and a manual update
 * check. Logout removes the stored session token, deletes the saved UserBean rows, replaces the
 * in-memory user with an empty one and opens MainActivity, clearing the activities above it. The
 * update check sends the installed version code to AppUpdateApi while a loading indicator shows.
 * If the parsed VersionBean reports an update, UpdateActivity opens; otherwise a toast says the
 * app is current.
 */
package com.garlania.user.xiongxiaoxian.mine.activity;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.MainActivity;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.XApplication;
import com.garlania.user.xiongxiaoxian.util.IntentUtil;
import com.garlania.user.xiongxiaoxian.util.KeyboardUtils;
import com.garlania.user.xiongxiaoxian.util.ToastUtils;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.base.BaseBean;
import com.garlania.user.xiongxiaoxian.main.update.UpdateActivity;
import com.garlania.user.xiongxiaoxian.main.update.VersionBean;
import com.garlania.user.xiongxiaoxian.mine.api.AppUpdateApi;
import com.garlania.user.xiongxiaoxian.mine.bean.UserBean;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

import okhttp3.Call;

import org.litepal.LitePal;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.view_title)
    BaseToolBar mToolBar;
    @BindView(R.id.tv_cur_version)
    TextView mVersionTv;

    /**
     * 最新版本
     */
    private VersionBean versionBean;

    /**
     * Created in initViews, so checkVersion depends on initViews having run first.
     */
    private AppUpdateApi versionPresenter;


    public static void start(Context context) {
        IntentUtil.startActivity(context, SettingActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initViews() {
        versionPresenter = new AppUpdateApi();
        mToolBar.setTitle(R.string.setting_title);
        String versionName = KeyboardUtils.getVersionName(this);
        // The version name fills the placeholder in format_cur_version; for example, a name of
        // 1.2.0 is inserted into that text.
        mVersionTv.setText(String.format(getString(R.string.format_cur_version), versionName));
    }

    @Override
    public void initData() {
        mToolBar.setBackDefault();
    }

    @OnClick(R.id.btn_setting_logout)
    void logOut() {
        // The token, the saved rows and the in-memory user are all cleared before navigating, so
        // the next screen starts logged out.
        XApplication.sessionStore.remove("user_token");
        LitePal.deleteAll(UserBean.class);
        // Assigned a new empty UserBean rather than null, so XApplication.userBean stays non-null
        // after logout.
        XApplication.userBean = new UserBean();
        IntentUtil.startActivityClearTopAndFinish(SettingActivity.this, MainActivity.class);
    }

    /**
     * 检测更新
     */
    @OnClick(R.id.rlayout_setting_version)
    void checkVersion() {
        // Appending an empty string turns the numeric version code into the string that
        // checkUpdate takes; for example, 12 becomes "12".
        String versionCode = KeyboardUtils.getVersionCode(this) + "";
        requestVersion(versionCode);
    }

    /**
     * 检测是否有新版本
     */
    private void requestVersion(String versionCode) {
        showLoading(false);
        versionPresenter.checkUpdate(versionCode, new ResultCallback() {
            @Override
            public void onSuccess(HttpResponse response, int id) {
                // Both callbacks call hideLoading first, so the indicator shown at the start of
                // requestVersion is dismissed on success and on error alike.
                hideLoading();
                if (!response.isDataEmpty()) {
                    versionBean = BaseBean.parseObject(response.getData().toString(), VersionBean.class);
                    // A null parse result is handled like "no update" and gets the up-to-date
                    // toast.
                    if (versionBean != null && versionBean.isUpdate()) {
                        //检测到新版本
                        UpdateActivity.launch(SettingActivity.this, versionBean);
                    } else {
                        ToastUtils.show(SettingActivity.this, "当前已是最新版本");
                    }
                }
            }

            @Override
            public void onError(Call call, int status, Exception e, int id) {
                hideLoading();
                ToastUtils.show(SettingActivity.this, e.getMessage());
            }
        });
    }
}
