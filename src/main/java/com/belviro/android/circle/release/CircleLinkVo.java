/*
 * A link to be posted: its title, the URL it points to and a cover picture. It is Serializable, so
 * it travels as an Intent extra into CircleReleaseActivity, which shows the URL when the title is
 * empty.
 */
package com.belviro.android.circle.release;

public class CircleLinkVo implements java.io.Serializable {
    private String shareTitle;
    private String shareUrl;
    private String coverUrl;

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
