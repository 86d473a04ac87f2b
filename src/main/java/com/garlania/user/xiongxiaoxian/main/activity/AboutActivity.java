/*
 * Shows a fixed web page under a titled toolbar, with an overlay covering it while it loads.
 * initViews sets the title, shows the loading state and starts the load; initData sets the back
 * button and a web view listener, whose onError switches the overlay to the load-failed state and
 * whose onLoadComplete hides it. Title and progress events are ignored.
 */
package com.garlania.user.xiongxiaoxian.main.activity;

import android.content.Context;

import butterknife.BindView;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.base.BaseWebView;
import com.garlania.user.xiongxiaoxian.util.IntentUtil;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;
import com.garlania.user.xiongxiaoxian.view.empty.EmptyLayout;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.view_title)
    BaseToolBar mToolBar;
    @BindView(R.id.webview)
    BaseWebView mWebView;
    @BindView(R.id.emptylayout)
    EmptyLayout mEmptyLayout;

    /**
     * Opens this screen through IntentUtil with no extras.
     */
    public static void start(Context context) {
        IntentUtil.startActivity(context, AboutActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initViews() {
        mToolBar.setTitle(R.string.about_us);
        mEmptyLayout.showLoading();
        mWebView.loadUrl("http://www.company.example/aboutus");
    }

    @Override
    public void initData() {
        mToolBar.setBackDefault();
        mWebView.setWebViewListener(new BaseWebView.WebViewListener() {
            @Override
            public void onTitle(String title) {

            }

            @Override
            public void onProgress(int i) {

            }

            @Override
            public void onError() {
                mEmptyLayout.showLoadFailed();
            }

            @Override
            public void onLoadComplete() {
                mEmptyLayout.hideLayout();
            }
        });

    }
}
