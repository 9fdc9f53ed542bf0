/*
 * xUtils database row recording how far one app download got: apkId names the app, currentSize of
 * totalSize is the progress and downloadPath the file. create fills everything but id, which the
 * database assigns when the row is saved.
 */
package com.belviro.android.common.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;



import java.io.Serializable;

/**
 * DownloadSize: fields as the server sends them and the screens read them.
 */
@Table(name = "DownloadSize")
public class DownloadSize implements Serializable {
    @Column(name = "totalSize")
    private long totalSize;
    @Column(name = "apkId")
    private String apkId;
    /**
     * autoGen means xUtils sets the id on insert, so a row that was never saved reads 0.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;

    @Column(name = "currentSize")
    private long currentSize;
    @Column(name = "downloadPath")
    private String downloadPath;

    public long getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getApkId() {
        return apkId;
    }

    public void setApkId(String apkId) {
        this.apkId = apkId;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    /** A new record of a started download. */
    public static DownloadSize create(String apkId, long currentSize, long totalSize, String downloadPath) {
        // Nothing checks currentSize against totalSize; create(id, 0, 1048576, path) records a
        // fresh download of 1,048,576 bytes.
        DownloadSize size = new DownloadSize();
        size.setApkId(apkId);
        size.setCurrentSize(currentSize);
        size.setTotalSize(totalSize);
        size.setDownloadPath(downloadPath);
        return size;
    }
}
