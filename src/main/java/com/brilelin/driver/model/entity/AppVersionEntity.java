package com.brilelin.driver.model.entity;

import java.io.Serializable;

/**
 * 最新版本信息（GetLatestVersion 返回）。Serializable: it travels to DialogActivity in the
 * "update" extra.
 */
public class AppVersionEntity implements Serializable {

    private int VersionNum;//版本号，与 versionCode 比较
    private int FileSize;//安装包大小（KB）
    private boolean IsCoerceUpdate;//是否强制更新
    private String DownLoadUrl;//下载地址
    private String Notification;//更新说明

    public int getVersionNum() {
        return VersionNum;
    }

    public int getFileSize() {
        return FileSize;
    }

    public boolean getIsCoerceUpdate() {
        return IsCoerceUpdate;
    }

    public String getDownLoadUrl() {
        return DownLoadUrl;
    }

    public String getNotification() {
        return Notification;
    }
}
