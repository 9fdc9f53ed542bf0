/*
 * In-memory state of one app download: source URL and target path, progress as currentSize of
 * totalSize, the app's id, icon, name and package, a state number and an installed flag. It has no
 * table annotation, unlike DownloadSize, so nothing here keeps it across restarts.
 */
package com.belviro.android.common.entity;

import java.io.Serializable;

/**
 * DownloadInfo: fields as the server sends them and the screens read them.
 */
public class DownloadInfo implements Serializable {

    /**
     * The meaning of each state number is set by the code that writes it; this class checks none.
     */
    private int state;
    private String downloadPath;
    private String downloadUrl;
    /**
     * Progress is currentSize / totalSize: 5,242,880 of 10,485,760 gives 0.5. Divide as double,
     * since long division gives 0, and treat totalSize 0 as unknown.
     */
    private long currentSize;
    private String id;
    private String icon;
    private String name;
    private long totalSize;
    private String packageName;
    /**
     * Only a stored flag; nothing here looks the package up on the device.
     */
    private boolean installed;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }
}
