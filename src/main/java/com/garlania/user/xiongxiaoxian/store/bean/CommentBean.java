/*
 * Holds one store review as parsed from a reply: the reviewer, text, images, time and view count.
 */
package com.garlania.user.xiongxiaoxian.store.bean;

import com.garlania.user.xiongxiaoxian.base.BaseBean;

/**
 * <b>说明：门店评价</b><br>
 */
public class CommentBean extends BaseBean {
    private String nickname;
    private String portrait;
    private String content;
    /**
     * 评价图片，逗号分隔
     */
    private String images;
    /**
     * The time is kept as the text the server sends; nothing here parses it.
     */
    private String time;
    /**
     * 浏览次数
     */
    private int viewCount;

    public String getNickname() {
        return nickname;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getContent() {
        return content;
    }

    public String getImages() {
        return images;
    }

    public String getTime() {
        return time;
    }

    public int getViewCount() {
        return viewCount;
    }
}
