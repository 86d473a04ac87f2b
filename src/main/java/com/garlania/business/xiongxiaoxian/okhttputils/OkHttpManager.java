package com.garlania.business.xiongxiaoxian.okhttputils;

import android.os.Handler;
import android.os.Looper;

import com.garlania.business.xiongxiaoxian.okhttputils.builder.GetBuilder;
import com.garlania.business.xiongxiaoxian.okhttputils.builder.PostFormBuilder;
import com.garlania.business.xiongxiaoxian.okhttputils.utils.Preconditions;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Entry point of the network module: holds the OkHttpClient set at startup and hands out the
 * request builders.
 */
public class OkHttpManager {
  private static OkHttpManager instance;
  private static OkHttpClient client;

  private final Handler mainHandler = new Handler(Looper.getMainLooper());

  public static synchronized OkHttpManager getInstance() {
    if (instance == null) {
      instance = new OkHttpManager();
    }
    return instance;
  }

  /** The client every request runs on; set once in Application.onCreate. */
  public static void setClient(OkHttpClient okHttpClient) {
    client = okHttpClient;
  }

  public OkHttpClient getClient() {
    if (client == null) {
      Preconditions.fail("OkHttpClient not set, call OkHttpManager.setClient first");
    }
    return client;
  }

  public static GetBuilder get() {
    return new GetBuilder();
  }

  public static PostFormBuilder post() {
    return new PostFormBuilder();
  }

  /** Runs r on the main thread. */
  public void runOnMain(Runnable r) {
    mainHandler.post(r);
  }

  /** Cancels the queued and running requests whose tag equals tag. */
  public void cancelRequests(Object tag) {
    OkHttpClient okHttpClient = getClient();
    for (Call call : okHttpClient.dispatcher().queuedCalls()) {
      if (tag != null && tag.equals(call.request().tag())) {
        call.cancel();
      }
    }
    for (Call call : okHttpClient.dispatcher().runningCalls()) {
      if (tag != null && tag.equals(call.request().tag())) {
        call.cancel();
      }
    }
  }
}
