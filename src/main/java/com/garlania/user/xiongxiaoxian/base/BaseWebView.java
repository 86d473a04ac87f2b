/*
 * WebView whose constructors all apply one configuration. A chrome client asks the user before
 * sharing location and reports progress and titles. A web client cancels pages with certificate
 * errors and reports load errors. The settings enable JavaScript, DOM and database storage, file
 * access and geolocation. Callers follow loading through a single WebViewListener; with none set,
 * the callbacks only run the default behaviour.
 */
package com.garlania.user.xiongxiaoxian.base;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Des webView配置，基本配置
 */


public class BaseWebView extends WebView {


    private WebViewListener listener;

    public BaseWebView(Context context) {
        super(context);

        initWebSettings();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initWebSettings();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initWebSettings();
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSettings() {
        // 改写监听器
        setWebChromeClient(new WebChromeClient() {

            // 配置权限
            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                // The dialog cannot be dismissed without choosing: OK grants access and Cancel
                // denies it. The third argument, false, means the choice is not remembered, so the
                // same origin is asked again next time.
                new AlertDialog.Builder(getContext())
                        .setTitle(origin)
                        .setMessage("请求获取您的位置信息")
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, true, false);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .show();
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);


                if (listener != null) {
                    listener.onProgress(newProgress);
                    // Fires on every progress update above 40, so onLoadComplete can run several
                    // times for one page, for example at 60, 80 and 100.
                    if (newProgress > 40) {
                        listener.onLoadComplete();
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (listener != null) {
                    // Forwards the page's title as soon as the engine reports it.
                    listener.onTitle(title);
                }
            }
        });

        setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不继续加载
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // This overload is called from API 23 on, for any failed resource and not only the
            // main page; older systems call the deprecated overload, which is not overridden, so
            // the listener hears nothing there.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (listener != null) {
                    listener.onError();
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }
        });

        // 开启 DOM storage 功能
        getSettings().setDomStorageEnabled(true);

        // 开启js支持
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getSettings().setJavaScriptEnabled(true);

        // 开启 database storage API 功能
        getSettings().setDatabaseEnabled(true);

        // 配置数据路径
        String dir = getContext().getDir("database", Context.MODE_PRIVATE).getPath();

        // 设置定位的数据库路径
        getSettings().setGeolocationDatabasePath(dir);

        // 开启文件权限
        getSettings().setAllowFileAccess(true);

        //设置WebView是否使用预览模式加载界面
        getSettings().setLoadWithOverviewMode(true);

        // 开启定位功能
        getSettings().setGeolocationEnabled(true);

        // 设置混合内容模式（沿用当前模式）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSettings().setMixedContentMode(getSettings().getMixedContentMode());
        }
    }

    /**
     * 设置webView的加载监听
     */
    public void setWebViewListener(WebViewListener listener) {
        this.listener = listener;
    }

    /**
     * 自定义的监听
     */
    public interface WebViewListener {
        void onTitle(String title);

        void onProgress(int newProgress);

        void onError();

        /**
         * Driven by progress above 40, not by onPageFinished, so it may arrive more than once per
         * page.
         */
        void onLoadComplete();
    }
}
