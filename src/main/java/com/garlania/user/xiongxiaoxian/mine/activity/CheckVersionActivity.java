/*
 * Shows the installed version name and asks the server whether a newer version exists for the
 * installed version code, offering an update button when it does. checkVersion runs once from
 * initViews and stores the parsed VersionBean. The button handler reads that bean later to launch
 * the update screen. The two show methods switch the same text view and button between the
 * new-version and latest-version states.
 */
package com.garlania.user.xiongxiaoxian.mine.activity;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.util.IntentUtil;
import com.garlania.user.xiongxiaoxian.util.KeyboardUtils;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.base.BaseBean;
import com.garlania.user.xiongxiaoxian.main.update.UpdateActivity;
import com.garlania.user.xiongxiaoxian.main.update.VersionBean;
import com.garlania.user.xiongxiaoxian.main.update.UpdateHelper;
import com.garlania.user.xiongxiaoxian.mine.api.AppUpdateApi;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

import okhttp3.Call;

public class CheckVersionActivity extends BaseActivity {

    @BindView(R.id.view_title)
    BaseToolBar mToolBar;
    @BindView(R.id.tv_cur_version)
    TextView mCurVersionTv;
    @BindView(R.id.tv_new_version)
    TextView mNewVersionTv;
    @BindView(R.id.btn_update_version)
    Button mUpdateBtn;

    private AppUpdateApi versionApi;
    /**
     * Null until a successful check parses a response; clickUpdate relies on this to ignore taps
     * made before then.
     */
    private VersionBean versionBean;
    private UpdateHelper updateManager;

    public static void start(Context context) {
        IntentUtil.startActivity(context, CheckVersionActivity.class);
    }

    @Override public int getLayoutId() {
        return R.layout.activity_check_version;
    }

    @Override public void initViews() {
        versionApi = new AppUpdateApi();
        updateManager = new UpdateHelper(this);

        mToolBar.setTitle(R.string.system_version_title);

        String currentVersion = KeyboardUtils.getVersionName(this);
        mCurVersionTv.setText(String.format(getString(R.string.format_cur_version), currentVersion));

        // The numeric version code is turned into a string by concatenation, so code 12 is sent as
        // "12".
        checkVersion("" + KeyboardUtils.getVersionCode(this));
    }

    @Override public void initData() {
        mToolBar.setBackDefault();
    }

    @OnClick(R.id.btn_update_version) void clickUpdate() {
        // Launches the update screen only after a check reported an update; otherwise the tap does
        // nothing.
        if (versionBean != null && versionBean.isUpdate()) {
            UpdateActivity.launch(this, versionBean);
        }
    }

    private void showNewVersion() {
        mUpdateBtn.setVisibility(View.VISIBLE);
        mNewVersionTv.setVisibility(View.VISIBLE);
        mNewVersionTv.setTextColor(ContextCompat.getColor(this, R.color.font_orange_dark));
        mNewVersionTv.setText("发现新版本，是否立即更新？");
    }

    private void showLatestVersion() {
        mUpdateBtn.setVisibility(View.GONE);
        mNewVersionTv.setVisibility(View.VISIBLE);
        mNewVersionTv.setTextColor(ContextCompat.getColor(this, R.color.font_grey_drak));
        mNewVersionTv.setText("目前已是最新版本");
    }

    private void checkVersion(String versionCode) {
        showLoading(false);
        versionApi.checkUpdate(versionCode, new ResultCallback() {
            @Override public void onSuccess(HttpResponse response, int id) {
                hideLoading();
                // A response flagged as an error leaves the button and the new-version text as the
                // layout set them.
                if (!response.isError()) {
                    versionBean = BaseBean.parseObject(response.getData().toString(), VersionBean.class);
                    if (versionBean != null && versionBean.isUpdate()) {
                        showNewVersion();
                    } else {
                        showLatestVersion();
                    }
                }
            }

            @Override public void onError(Call call, int id, Exception e, int errorCode) {
                hideLoading();
                // A network failure is shown as if the app were already up to date.
                showLatestVersion();
            }
        });
    }

    @Override public void initImmersionBar() {
        super.initImmersionBar();
        // 0xFFFFFFFF is opaque white in ARGB, matching the white status bar set just above.
        immersionBar.statusBarColor(R.color.white).init();
        mToolBar.setBackgroundColor(0xFFFFFFFF);
    }
}
