package com.prilerix.patient.core.update;

/**
 * Description 用于记录下载中存放的信息
 */

public enum DownloadInfo {
    ID;

    private long downloadId;
    private String appName;

    public long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
