/*
 * Plain holder for one search history entry, the keyword text and a long time value, each read and
 * written only through its own getter and setter.
 */
package com.garlania.user.xiongxiaoxian.store.bean;

import com.garlania.user.xiongxiaoxian.base.BaseBean;

public class SearchHistoryBean extends BaseBean {
    /**
     * 关键字
     */
    private String keyWord;
    /**
     * 搜索时间
     */
    private long time;

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
