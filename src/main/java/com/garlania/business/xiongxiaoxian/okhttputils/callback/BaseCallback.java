package com.garlania.business.xiongxiaoxian.okhttputils.callback;

import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Callback of one request. parseNetworkResponse runs on the worker thread; the on... methods run
 * on the main thread. A reply with code 200 or 1011 goes to onResponse (default: onSuccess); any
 * other code, an HTTP error, an I/O or parse failure goes to onError (default: onFailure), with
 * the server's tip (or the failure's message) as the exception message. Both int parameters carry
 * the code: the server's code, the HTTP status, or -1 when no reply was read.
 */
public abstract class BaseCallback {

  /** Turns the raw reply into an HttpResponse; null when there is nothing to parse. */
  public abstract Object parseNetworkResponse(Response response, int id) throws Exception;

  public void onResponse(HttpResponse response, int id) {
    onSuccess(response, id);
  }

  public void onSuccess(HttpResponse response, int id) {
  }

  public void onError(Call call, int code, Exception e, int id) {
    onFailure(call, code, e, id);
  }

  public void onFailure(Call call, int code, Exception e, int id) {
  }
}
