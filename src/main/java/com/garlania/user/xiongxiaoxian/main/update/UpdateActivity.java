/*
 * Shows an update prompt for a VersionBean passed in through the launch bundle, and downloads and
 * installs the new package when the user confirms. The "now" button first goes through a
 * storage-permission check. beginDownload then hides the prompt and hands the URL to an UpdateView
 * inside a dialog, whose callbacks either install the file or close the dialog, and every
 * dismissal finishes the activity. The "later" button either just closes the screen or, for a
 * forced update, finishes all tracked activities and ends the process.
 */
package com.garlania.user.xiongxiaoxian.main.update;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.util.DensityUtils;
import com.garlania.user.xiongxiaoxian.util.DialogUtil;
import com.garlania.user.xiongxiaoxian.util.IntentUtil;
import com.garlania.user.xiongxiaoxian.util.ActivityStack;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;

public class UpdateActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.txt_title) TextView mTitleTv;
    @BindView(R.id.tv_update_content) TextView mContentTv;
    @BindView(R.id.view_parent) View mParentView;

    private VersionBean version;

    /**
     * Puts the bean under the key "version", the same key onPreCreate reads back, so the screen
     * should be started through this method.
     */
    public static void launch(Context context, VersionBean version) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("version", version);
        IntentUtil.startActivityWithBundle(context, UpdateActivity.class, bundle);
    }

    @Override
    public void onPreCreate() {
        // Assumes the intent carries extras; if the bean is absent, version stays null and
        // initViews leaves both texts unset.
        version = (VersionBean) getIntent().getExtras().getSerializable("version");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_version;
    }

    @Override
    public void initViews() {
        // Stretches the window to the full screen in both directions, so the prompt layout is not
        // shrunk to its content size.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (null != version) {
            mTitleTv.setText(version.getTitle());
            mContentTv.setText(version.getContent());
        }
    }

    @OnClick({R.id.btn_update_now, R.id.btn_update_later}) @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_update_now:
                startUpdate();
                break;
            case R.id.btn_update_later:
                // A forced update cannot be postponed: declining closes every activity in the
                // stack and terminates the process.
                if (version != null && version.isForcedUpdate()) {
                    ActivityStack.getInstance().finishAll();
                    System.exit(0);
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 4 is the request code passed by startUpdate, so only that request is handled here.
        if (requestCode == 4) {
            // An empty result array counts as a refusal; the platform returns one when the
            // permission request is interrupted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                beginDownload();
            } else {
                // On refusal, offers to open this app's system details page, where the storage
                // permission can be switched on; the negative button has no listener and only
                // closes the dialog.
                AlertDialog dialog = DialogUtil.createDialogBuilder(this, "温馨提示", "需要开启云杉对您手机的存储权限才能下载安装，是否现在开启",
                        "去开启", "取消", true, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)));
                            }
                        }, null).show();
                // The dialog's width is widened to the screen width after it has been shown.
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                params.width = DensityUtils.getScreenWidth(this);
                dialog.getWindow().setAttributes(params);
            }
        }
    }

    private void startUpdate() {
        // Downloads directly when write access to external storage is already granted; otherwise
        // the answer arrives later in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(UpdateActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(UpdateActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);
        } else {
            beginDownload();
        }
    }

    private void beginDownload() {
        showDownloadDialog(version.getDownloadUrl());
        // Hides the prompt content so only the progress dialog stays visible over this activity.
        mParentView.setVisibility(View.GONE);
    }

    private void showDownloadDialog(String downloadUrl) {
        final UpdateView updateView = new UpdateView(this);
        final Dialog dialog = DialogUtil.createThemeDialog(this, updateView, false);
        // Success installs the downloaded file. Failure and the end of the download both close the
        // dialog and the activity, and onDownloadEnd follows either outcome.
        updateView.startDownload(downloadUrl, new UpdateView.DownloadCallback() {
            @Override
            public void onDownloadSuccess() {
                updateView.installApk();
            }

            @Override
            public void onDownloadFailed() {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onDownloadEnd() {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
        // Any dismissal, including those made by the callbacks above, also finishes the activity.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();
            }
        });
    }
}
