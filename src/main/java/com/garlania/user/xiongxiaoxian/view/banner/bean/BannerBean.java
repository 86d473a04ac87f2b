/*
 * Holds one carousel entry: an id, an image path, a link type and a link URL. The class declares
 * no setters and no constructor, so the fields can only be read, through the getters.
 */
package com.garlania.user.xiongxiaoxian.view.banner.bean;

import com.garlania.user.xiongxiaoxian.base.BaseBean;

/**
 * <b>说明：轮播图</b><br>
 */
public class BannerBean extends BaseBean {
    private String id;
    /**
     * 图片路径，相对 imgBaseUrl
     */
    private String imgUrl;
    /**
     * 链接类型：3 时链接后拼接 id
     */
    private int linkType;
    private String linkUrl;

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
