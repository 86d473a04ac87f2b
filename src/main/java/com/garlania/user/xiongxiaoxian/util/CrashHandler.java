/*
 * Replaces the process's default uncaught-exception handler once init runs. On a crash it shows an
 * error toast, finishes MainActivity, relaunches LoadingActivity in a new task, waits two seconds
 * and kills the process. init must be called with a context first, because handleException uses
 * it; XApplication does this during startup.
 */
package com.garlania.user.xiongxiaoxian.util;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.garlania.user.xiongxiaoxian.MainActivity;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.main.activity.LoadingActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序.
 *
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /** 系统默认的UncaughtException处理类 */
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    /** CrashHandler实例 */
    private static CrashHandler INSTANCE = new CrashHandler();
    /** 程序的Context对象 */
    private Context context;
    private Map<String, String> infos = new HashMap<String, String>();

    private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    /** 保证只有一个CrashHandler实例 */
    private CrashHandler() {
    }

    /** 获取CrashHandler实例 ,单例模式 */
    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        this.context = context;
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Takes over only when a default handler already exists, and keeps it so a null throwable
        // can be passed on to it.
        if(defaultHandler != null) {
            mDefaultHandler = defaultHandler;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    /**
     * 当UncaughtException发生时会转入该函数来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns false only for a null throwable, so every real crash ends in the
        // kill branch; the previous handler is reached only for null.
        if (!handleException(ex) && mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            // The two-second wait gives the toast and the LoadingActivity launch time to happen
            // before the process dies.
            try {
                // 等待两秒
                Thread.sleep(2000L);
            } catch (InterruptedException e) {
                LogUtil.debug("error : "+e);
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    /**
     * 自定义错误处理,提示用户并重新打开启动页.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        new Thread() {
            @Override
            public void run() {
                // A Toast needs a Looper on its thread; this new thread prepares one and loops, so
                // the toast can show while the crashed thread waits.
                Looper.prepare();
                Toast.makeText(context, context.getString(R.string.toast_system_error), Toast.LENGTH_LONG).show();
                Looper.loop();
            }
        }.start();
        ActivityStack.getInstance().finishActivityByClass(MainActivity.class);
        // The application context starts no activity without a new task.
        Intent intent = new Intent(context, LoadingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

}
