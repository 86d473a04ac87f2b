/*
 * Wraps a built Request and runs it on the shared client. The call is enqueued, and on the worker
 * thread the reply is checked for HTTP success, then parsed by the callback and sorted by the
 * envelope's code. The outcome is posted to the main thread, where it is dropped if the call was
 * cancelled in the meantime.
 */
package com.garlania.business.xiongxiaoxian.okhttputils.request;

import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.business.xiongxiaoxian.okhttputils.OkHttpManager;
import com.garlania.business.xiongxiaoxian.okhttputils.callback.BaseCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A built request; execute runs it asynchronously and hands the outcome to the callback on the
 * main thread. A cancelled request calls back nothing.
 */
public class RequestCall {
  /** The code passed on when no reply could be read or parsed. */
  private static final int CODE_NO_RESPONSE = -1;

  private final Request request;

  public RequestCall(Request request) {
    this.request = request;
  }

  public Request getRequest() {
    return request;
  }

  public Call execute(final BaseCallback callback) {
    Call call = OkHttpManager.getInstance().getClient().newCall(request);
    call.enqueue(new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        sendError(call, CODE_NO_RESPONSE, e, callback);
      }

      @Override
      public void onResponse(Call call, Response response) {
        try {
          // A non-2xx status skips parsing and reports the HTTP status as the code; for example a
          // 404 reaches onError with code 404.
          if (!response.isSuccessful()) {
            sendError(call, response.code(),
                new IOException("HTTP " + response.code() + " " + response.message()), callback);
            return;
          }
          // The cast needs parseNetworkResponse to return an HttpResponse or null; anything else
          // throws ClassCastException, which the catch reports with code -1.
          HttpResponse result = (HttpResponse) callback.parseNetworkResponse(response, 0);
          if (result == null) {
            sendError(call, CODE_NO_RESPONSE, new IOException("empty response"), callback);
          } else if (result.isError()) {
            // Every code but 200 and 1011 ends here; for example code 500 with tip "x" reaches
            // onError with code 500 and an exception whose message is "x".
            sendError(call, result.getCode(), new Exception(result.getTip()), callback);
          } else {
            sendResponse(call, result, callback);
          }
        } catch (Exception e) {
          sendError(call, CODE_NO_RESPONSE, e, callback);
        } finally {
          // The reply is closed on every path, after parsing has read it, since the callbacks get
          // only the parsed HttpResponse.
          response.close();
        }
      }
    });
    return call;
  }

  private static void sendResponse(final Call call, final HttpResponse result,
      final BaseCallback callback) {
    OkHttpManager.getInstance().runOnMain(new Runnable() {
      @Override
      public void run() {
        if (!call.isCanceled()) {
          callback.onResponse(result, result.getCode());
        }
      }
    });
  }

  private static void sendError(final Call call, final int code, final Exception e,
      final BaseCallback callback) {
    OkHttpManager.getInstance().runOnMain(new Runnable() {
      @Override
      public void run() {
        if (!call.isCanceled()) {
          // The same code is passed as both the code and the id argument, so for a failure without
          // a reply both are -1.
          callback.onError(call, code, e, code);
        }
      }
    });
  }
}
