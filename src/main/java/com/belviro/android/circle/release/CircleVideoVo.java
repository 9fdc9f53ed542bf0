/*
 * CircleReleaseActivity fills the local pair from the picker, and only the net pair when editing a
 * posted video. When showing and releasing it takes each local value first, and the net one only
 * when the local one is null. The object is stored as part of the user's draft.
 */
package com.belviro.android.circle.release;

import java.io.Serializable;

/** The video of a post being written: the local file, its first-frame picture and, once uploaded, their URLs. */
public class CircleVideoVo implements Serializable {

    private String localUrl;
    private String localPicUrl;
    private String netUrl;
    private String netPicUrl;
    private long duration;

    public CircleVideoVo() {
    }

    /**
     * The picture path may be null when no thumbnail could be made.
     */
    public CircleVideoVo(String localUrl, String localPicUrl) {
        this.localUrl = localUrl;
        this.localPicUrl = localPicUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getLocalPicUrl() {
        return localPicUrl;
    }

    public void setLocalPicUrl(String localPicUrl) {
        this.localPicUrl = localPicUrl;
    }

    public String getNetUrl() {
        return netUrl;
    }

    public void setNetUrl(String netUrl) {
        this.netUrl = netUrl;
    }

    public String getNetPicUrl() {
        return netPicUrl;
    }

    public void setNetPicUrl(String netPicUrl) {
        this.netPicUrl = netPicUrl;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
