/*
 * Holds version, minVersion, url and description as text exactly as set; no comparison of versions
 * happens here, so any ordering or minimum check belongs to the caller.
 */
package com.belviro.android.common.entity;

/**
 * The app's newest version as the download server's android_version.xml describes it (UpdataInfoParser).
 */
public class UpdataInfo implements java.io.Serializable {
    private String version;
    /**
     * A string, so comparing versions needs parsing first: plain string order puts "10" before
     * "9".
     */
    private String minVersion;
    private String url;
    private String description;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMinVersion() {
        return minVersion;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
