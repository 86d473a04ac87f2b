/*
 * Holds the state that GET and POST builders share and turns it into a RequestCall. Setters return
 * the concrete subtype, so calls chain in any order. build then puts the tag and headers on a
 * Request.Builder and lets the subclass add the url, method and body.
 */
package com.garlania.business.xiongxiaoxian.okhttputils.builder;

import com.garlania.business.xiongxiaoxian.okhttputils.request.RequestCall;
import com.garlania.business.xiongxiaoxian.okhttputils.utils.Preconditions;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * What GET and POST requests share: url, tag, headers and params.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
  protected String url;
  protected Object tag;
  protected Map<String, String> headers = new LinkedHashMap<>();
  protected Map<String, String> params = new LinkedHashMap<>();

  /**
   * The unchecked cast holds because each subclass names itself as T, as GetBuilder and
   * PostFormBuilder do.
   */
  @SuppressWarnings("unchecked")
  public T url(String url) {
    this.url = url;
    return (T) this;
  }

  @SuppressWarnings("unchecked")
  public T tag(Object tag) {
    this.tag = tag;
    return (T) this;
  }

  @SuppressWarnings("unchecked")
  public T headers(Map<String, String> headers) {
    // Merges into the map kept so far, so a repeated key takes the newer value while the
    // LinkedHashMap keeps the order in which keys were first put.
    this.headers.putAll(headers);
    return (T) this;
  }

  @SuppressWarnings("unchecked")
  public T params(Map<String, String> params) {
    this.params.putAll(params);
    return (T) this;
  }

  public RequestCall build() {
    if (url == null) {
      Preconditions.fail("url can not be null");
    }
    // Headers are added in the map's order before the subclass sees the builder, so buildRequest
    // must only add to it, not start a new one.
    Request.Builder builder = new Request.Builder().tag(tag);
    for (Map.Entry<String, String> header : headers.entrySet()) {
      builder.addHeader(header.getKey(), header.getValue());
    }
    return new RequestCall(buildRequest(builder));
  }

  /** Adds the url, method and body to a builder that already holds the tag and headers. */
  protected abstract Request buildRequest(Request.Builder builder);
}
