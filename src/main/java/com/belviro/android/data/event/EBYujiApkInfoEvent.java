/*
 * Wraps one DownloadInfo in a mutable holder. The getter returns the object stored by the
 * constructor or by the latest setter call.
 */
package com.belviro.android.data.event;

import com.belviro.android.common.entity.DownloadInfo;

public class EBYujiApkInfoEvent {
    private DownloadInfo downloadInfo;

    public EBYujiApkInfoEvent(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public void setDownloadInfo(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }
}
