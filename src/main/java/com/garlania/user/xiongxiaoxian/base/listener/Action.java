/*
 * Single callback with no arguments and no result, run through execute().
 */
package com.garlania.user.xiongxiaoxian.base.listener;

public interface Action {
    void execute();
}
