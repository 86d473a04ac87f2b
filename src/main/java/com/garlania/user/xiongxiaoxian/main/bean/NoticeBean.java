/*
 * Holds one system notice, with its title, content and time all as text, read through getters
 * only.
 */
package com.garlania.user.xiongxiaoxian.main.bean;

import com.garlania.user.xiongxiaoxian.base.BaseBean;

/**
 * <b>说明：系统通知</b><br>
 */
public class NoticeBean extends BaseBean {
    private String title;
    private String content;
    private String time;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
