/*
 * Started service that downloads a package file over HTTP into the configured download directory
 * on a background thread and then opens the system installer for it. onStartCommand reads the URL
 * from the intent's "url" extra and starts the worker thread; downloadFile streams the response to
 * disk, posts progress and completion messages to a handler, and stops the service in its finally
 * block. The completion message leads to installApk, which rebuilds the same file path on its own,
 * so the name used when saving and when installing must stay the same.
 */
package com.garlania.user.xiongxiaoxian.main;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;

import com.library.gallery.util.IoUtils;
import com.garlania.user.xiongxiaoxian.interf.ServerConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadService extends Service {

    /**
     * Taken from ServerConfig when the service object is created; it already ends with a
     * separator, so a file name is appended directly.
     */
    private String downloadDir = ServerConfig.downloadDir;
    private String url;
    /**
     * Messages from the worker thread: what 0 means the file was written completely, what 1
     * carries the progress percentage in arg1.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    installApk();
                    break;

                case 1:
                    int rate = msg.arg1;
                    break;
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system passes a null intent when it restarts the service; with no URL to fetch, this
        // start is stopped and the service asks not to be recreated.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        url = intent.getStringExtra("url");

        final File downloadDirectory = new File(downloadDir);
        if (!downloadDirectory.exists()) {
            downloadDirectory.mkdirs();
        }
        // Every download overwrites this one fixed path.
        final File apkFile = new File(downloadDir + "shopapp" + ".apk");

        // Network and file I/O run off the main thread; a failure is only printed, and the finally
        // block in downloadFile has already stopped the service by then.
        new Thread() {
            @Override
            public void run() {
                try {
                    downloadFile(url, apkFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * @param file_down_load 保存下载文件的存储路径
     * @return 已下载的字节数
     * @Title: downloadFile
     * @Description: 通过httpurlconnection下载文件
     */
    private long downloadFile(String httpurl, File file_down_load)
            throws Exception {
        HttpURLConnection connection = null;
        int file_length = 0;
        long total_read = 0;
        InputStream is = null;
        FileOutputStream os = null;
        int rate = 0;
        try {
            connection = (HttpURLConnection) new URL(httpurl).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            file_length = connection.getContentLength();
            // A 404 is turned into an exception so the completion message is skipped and the
            // installer is never opened for a failed fetch.
            if (connection.getResponseCode() == 404) {
                throw new Exception("fail!");
            }
            is = connection.getInputStream();
            // false truncates an earlier file at this path instead of appending to it.
            os = new FileOutputStream(file_down_load, false);// 设置true续传
            // byte[] buffer是存放从请求到的网络输入流中的字节数据的缓冲区
            byte[] buffer = new byte[2 * 1024];
            int byte_read;// byte_read是每次循环请求后读取到的字节数
            while ((byte_read = is.read(buffer)) > 0) {
                os.write(buffer, 0, byte_read);
                total_read += byte_read;
                // Whole-number percentage from integer arithmetic; e.g. 51200 of 204800 bytes
                // gives 25.
                float rates = (total_read * 100 / file_length);
                // 进度按每4%通知一次
                if (rate == 0 || (int) rates - 4 > rate) {
                    rate += 4;
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    msg.arg1 = rate;
                    handler.sendMessage(msg);
                }
            }
            // Reached only when the read loop ends without an exception, so installation follows a
            // complete download.
            handler.sendEmptyMessage(0);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            IoUtils.closeQuietly(is, os);
            // Stops the service whether the download finished or threw.
            stopSelf();
        }
        return total_read;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void installApk() {
        // Rebuilds the path used when saving; if no file is there, nothing happens.
        File apkFile = new File(downloadDir + "shopapp" + ".apk");
        if (apkFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判断版本
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);//添加这一句表示对目标应用临时授权该Uri所代表的文件
                Uri apkUri = FileProvider.getUriForFile(getApplicationContext(),
                        "com.garlania.user.xiongxiaoxian.provider", apkFile);
                //通过FileProvider创建一个content类型的Uri
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(apkFile),
                        "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startActivity(intent);
        }
    }
}
