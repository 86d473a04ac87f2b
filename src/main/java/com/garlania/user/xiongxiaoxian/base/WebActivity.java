/*
 * Screen that loads a URL from its intent extras into a BaseWebView. An EmptyLayout shows loading
 * until the page finishes and shows a failed state with retry on error. The web view's callbacks
 * drive loadFailed, which stops a page title from replacing the toolbar title after a failure. A
 * JavaScript object named test lets page scripts open the goods screen.
 */
package com.garlania.user.xiongxiaoxian.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import butterknife.BindView;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.XApplication;
import com.garlania.user.xiongxiaoxian.store.activity.GoodsInfoActivity;
import com.garlania.user.xiongxiaoxian.util.IntentUtil;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;
import com.garlania.user.xiongxiaoxian.view.empty.EmptyLayout;

public class WebActivity extends BaseActivity implements BaseWebView.WebViewListener {

    @BindView(R.id.view_title)
    BaseToolBar view_title;
    @BindView(R.id.webview)
    BaseWebView mWebView;
    @BindView(R.id.emptylayout)
    EmptyLayout mEmptyLayout;

    private String url;
    private String title;
    private boolean loadFailed = false;

    /**
     * Only the URL is passed; the title extra stays null when the screen is started this way, so
     * the page's own title can fill the toolbar.
     */
    public static void start(Context context, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("weburl", url);
        IntentUtil.startActivityWithBundle(context, WebActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void onPreCreate() {
        // With no intent or no extras, url and title stay null, and initViews then shows the
        // failed state.
        if (getIntent() != null && getIntent().getExtras() != null) {
            url = getIntent().getExtras().getString("weburl");
            title = getIntent().getExtras().getString("title");
        }
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void initViews() {
        mEmptyLayout.showLoading();
        // An empty URL goes straight to the failed state, and the retry button does nothing in
        // that case.
        if (!TextUtils.isEmpty(url))
            mWebView.loadUrl(url);
        else
            mEmptyLayout.showLoadFailed();

        // Exposes this activity to page scripts under the name test; only methods marked
        // @JavascriptInterface, such as hello, can be called.
        mWebView.addJavascriptInterface(this, "test");
        view_title.setTitle(title);
    }

    @Override
    public void initData() {
        view_title.setBackDefault();
        mWebView.setWebViewListener(this);

        mEmptyLayout.setRetryBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(url))
                    mWebView.loadUrl(url);
            }
        });
    }

    @Override
    public void onTitle(String title) {
        // An explicit title extra takes priority; the page title is used only when none was given
        // and the last load did not fail.
        if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(this.title) && !loadFailed)
            view_title.setTitle(title);
    }

    @Override
    public void onProgress(int progress) {

    }

    /**
     * Page script calls this on a WebView background thread, not the UI thread; it opens the goods
     * screen with the current store bean, the given id and 0.
     */
    @JavascriptInterface
    public void hello(String storeId) {
        GoodsInfoActivity.start(this, XApplication.storeBean, storeId, 0);
    }

    @Override
    public void onError() {
        // Makes later onTitle calls leave the toolbar title unchanged until a load completes.
        loadFailed = true;
        mEmptyLayout.showLoadFailed();
    }

    @Override
    public void onLoadComplete() {
        mEmptyLayout.hideLayout();
        // Cleared on success, for example after a retry, so page titles are accepted again.
        loadFailed = false;
    }
}
