/*
 * Shows a store's license image under a fixed title. start passes the license id under "license",
 * and onPreCreate reads it, defaulting to an empty string. initViews appends it to
 * ServerConfig.imgBaseUrl and hands the resulting address to the image loader.
 */
package com.garlania.user.xiongxiaoxian.store.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.util.IntentUtil;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.interf.ServerConfig;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

public class StoreLicenseActivity extends BaseActivity {
    @BindView(R.id.view_title)
    BaseToolBar mToolBar;

    @BindView(R.id.iv_store_license)
    ImageView mImage;

    private String licenseId;

    public static void start(Context context, String licenseId) {
        Bundle bundle = new Bundle();
        bundle.putString("license", licenseId);
        IntentUtil.startActivityWithBundle(context, StoreLicenseActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_license;
    }

    @Override
    public void onPreCreate() {
        licenseId = getIntent().getExtras().getString("license", "");
    }

    @Override
    public void initViews() {
        mToolBar.setTitle("经营许可证");
        // The id is used as a path suffix: the image address is the base URL followed directly by
        // the id.
        getImageLoader().display(this, mImage, ServerConfig.imgBaseUrl + licenseId);
    }

    @Override
    public void initData() {
        mToolBar.setTextBack();
    }
}
