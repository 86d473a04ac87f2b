/*
 * Single callback with no arguments and no result, run through call().
 */
package com.garlania.user.xiongxiaoxian.base.listener;

public interface Task {

    void call();
}
