/*
 * Downloads an installer file over HTTP into a fixed directory and shows the progress in an
 * inflated progress layout. startDownload stores the URL and callback and starts a worker thread.
 * The worker streams the response to disk and posts progress and completion messages to a handler
 * bound to the constructing thread, which updates the bar and calls onDownloadSuccess. The failure
 * and end callbacks are called directly from the worker. installApk later opens the saved file
 * with the system package installer.
 */
package com.garlania.user.xiongxiaoxian.main.update;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.gallery.util.IoUtils;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.XApplication;
import com.garlania.user.xiongxiaoxian.interf.ServerConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateView extends RelativeLayout {

    @BindView(R.id.tv_download_progress) TextView mProgressTv;
    @BindView(R.id.pb_update_progress) ProgressBar mProgressBar;

    private Context context;
    private String downloadDir = ServerConfig.downloadDir;
    /**
     * Set by startDownload before the worker starts; both the worker thread and the handler read
     * it.
     */
    DownloadCallback callback;
    private String downloadUrl;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    callback.onDownloadSuccess();
                    break;
                case 1:
                    int progress = msg.arg1;
                    mProgressBar.setProgress(progress);
                    mProgressTv.setText("正在下载(" + progress + "%)");
                    if (progress == 100) {
                        mProgressTv.setText("下载完成");
                    }
                    break;
            }
        }
    };

    public UpdateView(Context context) {
        super(context);
        this.context = context;
        setupLayout();
    }

    private void setupLayout() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_update_progress, this, false);
        // Binds the fields to views inside contentView, which is then attached as this layout's
        // only child.
        ButterKnife.bind(this, contentView);
        addView(contentView, params);
    }

    public void startDownload(String downloadUrl, DownloadCallback callback) {
        this.downloadUrl = downloadUrl;
        this.callback = callback;
        prepareDownload();
    }

    private void prepareDownload() {
        File downloadDirFile = new File(downloadDir);
        // mkdirs also creates missing parent directories; if it fails, the error shows up later
        // when the output file is opened.
        if (!downloadDirFile.exists()) {
            downloadDirFile.mkdirs();
        }
        // The path is built by plain concatenation, so downloadDir must end with a separator;
        // installApk rebuilds the same path.
        final File apkFile = new File(downloadDir + "yunshan.apk");
        new Thread() {
            @Override
            public void run() {
                try {
                    downloadFile(downloadUrl, apkFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Returns the number of bytes written and overwrites any earlier file instead of appending to
     * it. onDownloadEnd is called from the finally block on every path, and on an HTTP error or an
     * IOException it comes after onDownloadFailed.
     */
    private long downloadFile(String downloadUrl, File file) throws Exception {
        long current = 0;
        int percent = 0;
        HttpURLConnection connection = null;
        InputStream input = null;
        FileOutputStream output = null;
        int contentLength = 0;
        try {
            connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            // getContentLength gives -1 when the server sends no length; in that case only the
            // first progress step is ever reported.
            contentLength = connection.getContentLength();
            // A status of 400 or above reports failure and then throws a plain Exception, which
            // the IOException handler below does not catch, so onDownloadFailed runs only once.
            if (connection.getResponseCode() >= HttpURLConnection.HTTP_BAD_REQUEST) {
                if (callback != null) {
                    callback.onDownloadFailed();
                }
                throw new Exception("fail!");
            }
            input = connection.getInputStream();
            output = new FileOutputStream(file, false);
            byte[] buffer = new byte[2048];
            int len;
            while ((len = input.read(buffer)) > 0) {
                output.write(buffer, 0, len);
                current += len;
                // progress is reported in steps of 4 percent
                if (percent == 0 || (contentLength > 0 && (int) (100 * current / contentLength) - 4 >= percent)) {
                    percent += 4;
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    msg.arg1 = percent;
                    handler.sendMessage(msg);
                }
            }
            // Completion goes through the handler so that onDownloadSuccess runs on the UI thread,
            // while onDownloadEnd is called directly in the finally block below.
            handler.sendEmptyMessage(0);
        } catch (IOException e) {
            if (callback != null) {
                callback.onDownloadFailed();
            }
            throw e;
        } finally {
            if (null != connection) connection.disconnect();
            IoUtils.closeQuietly(input, output);
            if (callback != null) callback.onDownloadEnd();
        }
        return current;
    }

    public void installApk() {
        // Reads the same path the download wrote to; if the file is missing, the method does
        // nothing.
        File file = new File(downloadDir + "yunshan.apk");
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // From Android 7.0 on, a file URI may not be handed to another app, so the file is
            // exposed through a FileProvider content URI with a temporary read grant. The
            // authority must match the provider declared in the manifest.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri contentUri = FileProvider.getUriForFile(
                    XApplication.appContext, "com.garlania.user.xiongxiaoxian.provider", file);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // The installer is started from the application context, which is why both branches
            // add FLAG_ACTIVITY_NEW_TASK.
            XApplication.appContext.startActivity(intent);
        }
    }

    /**
     * Receives download outcomes; downloadFile shows which thread calls each method.
     */
    public interface DownloadCallback {
        void onDownloadSuccess();

        void onDownloadFailed();

        void onDownloadEnd();
    }
}
