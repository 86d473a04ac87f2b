package com.garlania.business.xiongxiaoxian.okhttputils;

import android.text.TextUtils;

/**
 * The server's reply envelope {code, tip, data}; data is kept as its JSON text (or the plain
 * string).
 */
public class HttpResponse {
  /** 200 is a success; 1011 ("nothing left to pay") counts as one too. */
  private static final int CODE_SUCCESS = 200;
  private static final int CODE_NOTHING_TO_PAY = 1011;

  private int code;
  private String tip;
  private String data;

  public int getCode() {
    return code;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public String getTip() {
    return tip;
  }

  public void setTip(String tip) {
    this.tip = tip;
  }

  public String getData() {
    return data;
  }

  public void setData(String data) {
    this.data = data;
  }

  /** Same as getData(). */
  public String getBody() {
    return data;
  }

  /** The server's tip. */
  public String getMessage() {
    return tip;
  }

  /** The server's tip. */
  public String getMsg() {
    return tip;
  }

  /** True for every code but 200 and 1011. */
  public boolean isError() {
    return code != CODE_SUCCESS && code != CODE_NOTHING_TO_PAY;
  }

  public boolean hasError() {
    return isError();
  }

  public boolean isFailed() {
    return isError();
  }

  /** True when data is absent, empty, the text "null", or an empty JSON array or object. */
  public boolean isEmpty() {
    return TextUtils.isEmpty(data) || "null".equals(data) || "[]".equals(data) || "{}".equals(data);
  }

  public boolean isDataEmpty() {
    return isEmpty();
  }

  @Override
  public String toString() {
    return "HttpResponse{code=" + code + ", tip=" + tip + ", data=" + data + '}';
  }
}
