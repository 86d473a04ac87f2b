/*
 * Splash screen: it first sends the app version to AppUpdateApi and, whatever the outcome, waits
 * two seconds before choosing where to go. A successful version response carries an ad image URL;
 * Glide downloads it, shows it, and caches it as Base64 in sessionStore under "ad_url".
 * showAdAndNavigate displays that cached image once the guide has been seen. After the delay, a
 * stored user token is matched against a LitePal UserBean. A complete match becomes
 * XApplication.userBean, binds a push alias to its phone number and goes straight to MainActivity;
 * otherwise the "isguide" flag picks GuideActivity or MainActivity.
 */
package com.garlania.user.xiongxiaoxian.main.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.MainActivity;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.XApplication;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.base.BaseBean;
import com.garlania.user.xiongxiaoxian.main.update.VersionBean;
import com.garlania.user.xiongxiaoxian.mine.api.AppUpdateApi;
import com.garlania.user.xiongxiaoxian.mine.bean.UserBean;
import com.garlania.user.xiongxiaoxian.util.BitmapUtil;
import com.garlania.user.xiongxiaoxian.util.IntentUtil;
import com.garlania.user.xiongxiaoxian.util.KeyboardUtils;
import com.garlania.user.xiongxiaoxian.util.PushManager;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;

import okhttp3.Call;

import org.litepal.LitePal;

/**
 * 启动页
 */

public class LoadingActivity extends BaseActivity {
    @BindView(R.id.iv_loading)
    ImageView mLoadingImg;

    /**
     * Created with the activity; onDestroy removes its pending navigation, so a destroyed splash
     * does not start another activity.
     */
    private Handler handler = new Handler();
    private AppUpdateApi versionPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_loading;
    }

    @Override
    public void initViews() {
        versionPresenter = new AppUpdateApi();
        // Ensures a non-null placeholder user exists before any login check; a matching stored
        // user may replace it later.
        if (XApplication.userBean == null) {
            XApplication.userBean = new UserBean();
        }

        requestVersion();
    }

    @Override
    public void initImmersionBar() {

    }

    /**
     * 2s显示启动页，判断显示广告启动页还是引导页
     */
    private void showAdAndNavigate() {
        // Defaults to true, so on first run, before GuideActivity clears the flag, the cached ad
        // is skipped and the guide is shown.
        boolean isGuide = XApplication.sessionStore.getBoolean("isguide", true);
        String base64url = XApplication.sessionStore.getString("ad_url", "");
        // Showing the cached ad needs both a non-empty Base64 string and a finished guide.
        if (!TextUtils.isEmpty(base64url) && !isGuide) {
            Bitmap bitmap = BitmapUtil.base64ToBitmap(base64url);
            mLoadingImg.setImageBitmap(bitmap);
        }

        // The 2000 ms delay counts from the moment the version check answers, not from when the
        // activity opened.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String token = XApplication.sessionStore.getString("user_token", "");
                if (!TextUtils.isEmpty(token)) {
                    // Looks up the first locally saved user whose token equals the stored one.
                    UserBean localUserBean = LitePal.where("token = ?", token).findFirst(UserBean.class);
                    // Both userId and token must be non-empty for auto-login; a partial record
                    // falls back to guide-or-main routing.
                    if (localUserBean!=null&&!TextUtils.isEmpty(localUserBean.getUserId())&&!TextUtils.isEmpty(localUserBean.getToken())){
                        XApplication.userBean = localUserBean;
                        PushManager.getInstance().bindAlias(LoadingActivity.this, XApplication.userBean.getPhone());
                        gotoMain();
                    }else {
                        navigateToGuideOrMain();
                    }
                } else {
                    navigateToGuideOrMain();
                }
            }
        }, 2000);
    }

    /**
     * 引导页还是首页
     */
    private void navigateToGuideOrMain() {
        boolean isGuide = XApplication.sessionStore.getBoolean("isguide", true);
        if (isGuide) {
            IntentUtil.startActivityAndFinish(LoadingActivity.this, GuideActivity.class);
        } else {
            gotoMain();
        }
    }
    private void gotoMain(){
        IntentUtil.startActivityAndFinish(LoadingActivity.this, MainActivity.class);
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message, including the delayed
        // navigation.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    /**
     * Kept as a field so the Glide request has a target; when the bitmap arrives it is shown right
     * away and cached as Base64 for later splashes.
     */
    private SimpleTarget adTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap bitmap, GlideAnimation transition) {
            if (bitmap != null) {
                mLoadingImg.setImageBitmap(bitmap);
                String baseImage = BitmapUtil.bitmapToBase64(bitmap);
                XApplication.sessionStore.putString("ad_url", baseImage);
            }
        }
    };

    /**
     * 加载ad图片
     */
    private void loadAdImage(String url) {
        // No URL clears the cached ad, so an old image is not shown again.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(LoadingActivity.this)
                    .load(url)
                    .asBitmap()
                    .into(adTarget);
        } else {
            XApplication.sessionStore.putString("ad_url", "");
        }
    }

    public void requestVersion() {
        // Sends the value from KeyboardUtils.getAppVersion as a string.
        String versionCode = KeyboardUtils.getAppVersion(this) + "";
        versionPresenter.checkUpdate(versionCode, new ResultCallback() {
            @Override
            public void onSuccess(HttpResponse response, int id) {
                if (!response.isError()) {
                    String versionJson = response.getData().toString();
                    VersionBean versionBean = BaseBean.parseObject(versionJson, VersionBean.class);
                    XApplication.versionBean = versionBean;
                    // The ad load is only started here, not awaited; showAdAndNavigate runs right
                    // after it.
                    loadAdImage(versionBean.getAdUrl());
                } else {
                    // Error responses and request failures both clear the cached ad, so no ad is
                    // shown, and both still go on to navigation.
                    XApplication.sessionStore.putString("ad_url", "");
                }
                showAdAndNavigate();
            }

            @Override
            public void onError(Call call, int code, Exception exception, int id) {
                XApplication.sessionStore.putString("ad_url", "");
                showAdAndNavigate();
            }
        });
    }
}
