/*
 * Throws IllegalArgumentException whose message is built from message and params by String.format.
 */
package com.garlania.business.xiongxiaoxian.okhttputils.utils;

public class Preconditions {
  public static void fail(String message, Object... params) {
    throw new IllegalArgumentException(String.format(message, params));
  }
}
