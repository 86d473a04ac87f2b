/*
 * Turns the shared builder state into a GET request: the url is parsed, and each param is appended
 * to its query string in insertion order, keeping the tag and headers the base class added.
 */
package com.garlania.business.xiongxiaoxian.okhttputils.builder;

import com.garlania.business.xiongxiaoxian.okhttputils.utils.Preconditions;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * A GET request; the params go into the query string.
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

  @Override
  protected Request buildRequest(Request.Builder builder) {
    HttpUrl httpUrl = HttpUrl.parse(url);
    if (httpUrl == null) {
      Preconditions.fail("bad url %s", url);
    }
    HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
    // Query parameters are added encoded, after any query the url already holds; for example url
    // "…/list?a=1" with params {b=2} gives "…/list?a=1&b=2".
    for (Map.Entry<String, String> param : params.entrySet()) {
      urlBuilder.addQueryParameter(param.getKey(), param.getValue());
    }
    return builder.url(urlBuilder.build()).get().build();
  }
}
