/*
 * Shows a store's web page inside a BaseWebView, with an EmptyLayout covering the page while it
 * loads or after it fails. start packs the URL and store into a bundle, onPreCreate reads them
 * back, initViews begins the load, and initData wires the WebView listener and the retry button.
 * The listener callbacks onError and onLoadComplete set the loadFailed flag and switch the
 * overlay. Script in the page can call hello through the bridge named "test" to open a goods page,
 * and the nav button opens a map navigation sheet for the store passed in.
 */
package com.garlania.user.xiongxiaoxian.redenvelope;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import butterknife.BindView;
import butterknife.OnClick;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.XApplication;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.base.BaseWebView;
import com.garlania.user.xiongxiaoxian.mine.view.MapNavView;
import com.garlania.user.xiongxiaoxian.store.activity.GoodsInfoActivity;
import com.garlania.user.xiongxiaoxian.util.DialogUtil;
import com.garlania.user.xiongxiaoxian.util.IntentUtil;
import com.garlania.user.xiongxiaoxian.view.empty.EmptyLayout;

public class CouponWebActivity extends BaseActivity implements BaseWebView.WebViewListener {
    @BindView(R.id.webview)
    BaseWebView mWebView;
    @BindView(R.id.emptylayout)
    EmptyLayout mEmptyLayout;

    private String webUrl;
    private String title;
    private boolean loadFailed=false;
    private RedenvelopeStoreBean store;

    /**
     * The keys "weburl" and "store" must match the ones read in onPreCreate; the "title" key read
     * there is not set here.
     */
    public static void start(Context context, String url, RedenvelopeStoreBean store){
        Bundle bundle=new Bundle();
        bundle.putString("weburl",url);
        bundle.putSerializable("store",store);
        IntentUtil.startActivityWithBundle(context,CouponWebActivity.class,bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon_web;
    }

    @Override
    public void onPreCreate() {
        // If the intent has no extras, all three fields stay null and initViews shows the failure
        // view instead of loading.
        if(getIntent()!=null&&getIntent().getExtras()!=null){
            webUrl=getIntent().getExtras().getString("weburl");
            title=getIntent().getExtras().getString("title");
            store = (RedenvelopeStoreBean) getIntent().getExtras().getSerializable("store");
        }
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void initViews() {
        // The loading overlay goes up first so the page stays covered until onLoadComplete hides
        // it, or until onError or an empty URL switches it to the failure view.
        mEmptyLayout.showLoading();
        if(!TextUtils.isEmpty(webUrl)){
            mWebView.loadUrl(webUrl);
        }else{
            mEmptyLayout.showLoadFailed();
        }
        // Registers this activity under the JavaScript name "test", so page script calling
        // test.hello(...) reaches the hello method below.
        mWebView.addJavascriptInterface(this,"test");
    }

    @Override
    public void initData() {
        mWebView.setWebViewListener(this);
        // Retry reloads the same URL; with an empty URL the click does nothing and the failure
        // view stays.
        mEmptyLayout.setRetryBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(webUrl)){
                    mWebView.loadUrl(webUrl);
                }
            }
        });
    }

    @OnClick(R.id.img_back)
    void goBack(){
        finish();
    }

    @OnClick(R.id.btn_nav)
    void gotoMapNav(){
        showMapNav(store);
    }

    /**
     * Does nothing when no store was passed. The callback captures the dialog, so picking a
     * navigation choice in MapNavView closes the sheet.
     */
    private void showMapNav(RedenvelopeStoreBean store) {
        if(store!=null){
            MapNavView mapNavView=new MapNavView(this,store.getLatitude(),store.getLongitude(),store.getAddress());
            Dialog mShownDialog = DialogUtil.createBottomDialog(this,mapNavView,true);
            mapNavView.setSelectCallBack(new MapNavView.NavigationCallback() {
                @Override
                public void onNavigate() {
                    if(mShownDialog!=null&&mShownDialog.isShowing()){
                        mShownDialog.dismiss();
                    }
                }
            });
            mShownDialog.show();
        }
    }

    @Override
    public void onTitle(String title) {
        if(!TextUtils.isEmpty(title)&&TextUtils.isEmpty(this.title)&&!loadFailed){
        }
    }

    @Override
    public void onProgress(int process) {

    }

    /**
     * WebView invokes bridge methods on its own background thread, not the UI thread. Passes msg
     * and 0 to GoodsInfoActivity.start along with the application-wide XApplication.storeBean, not
     * this activity's store field.
     */
    @JavascriptInterface
    public void hello(String msg){
        GoodsInfoActivity.start(this, XApplication.storeBean,msg,0);
    }

    @Override
    public void onError() {
        // loadFailed is set here and cleared in onLoadComplete; onTitle reads it.
        loadFailed=true;
        mEmptyLayout.showLoadFailed();
    }

    @Override
    public void onLoadComplete() {
        mEmptyLayout.hideLayout();
        loadFailed=false;
    }
}
