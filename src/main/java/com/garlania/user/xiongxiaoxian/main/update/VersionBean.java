/*
 * Carries the answer to an update check: whether a newer version exists and whether it must be
 * installed, its title and content, where to download it, and the splash ad image. All fields are
 * read through getters only.
 */
package com.garlania.user.xiongxiaoxian.main.update;

import com.garlania.user.xiongxiaoxian.base.BaseBean;

/**
 * <b>说明：版本更新信息</b><br>
 * isUpdate and isForcedUpdate arrive as JSON booleans.
 */
public class VersionBean extends BaseBean {
    /**
     * 是否有新版本
     */
    private boolean isUpdate;
    /**
     * 是否强制更新
     */
    private boolean isForcedUpdate;
    private String title;
    private String content;
    private String downloadUrl;
    /**
     * 启动页广告图
     */
    private String adUrl;

    /**
     * A flag that was never set stays false, so a missing value reads as no update.
     */
    public boolean isUpdate() {
        return isUpdate;
    }

    public boolean isForcedUpdate() {
        return isForcedUpdate;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getAdUrl() {
        return adUrl;
    }
}
