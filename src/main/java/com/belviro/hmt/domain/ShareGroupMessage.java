/*
 * Holds a shared-content message posted in a group: a title, body text, two links, an image link
 * and a share kind, on top of the group fields from SuperGroupMessage. Every accessor reads or
 * writes its field directly with no validation or defaults.
 */
package com.belviro.hmt.domain;


/**
 * ShareGroupMessage: fields as the server sends them and the screens read them.
 */
public class ShareGroupMessage extends SuperGroupMessage {

    private String title;
    private String text;
    private String url;
    private String imageurl;
    /**
     * Typed as the enum rather than a string, so a value outside EnumShareType cannot be stored
     * here; null is still allowed.
     */
    private com.belviro.enums.EnumShareType sharetype;
    private String titleurl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public com.belviro.enums.EnumShareType getSharetype() {
        return sharetype;
    }

    public void setSharetype(com.belviro.enums.EnumShareType sharetype) {
        this.sharetype = sharetype;
    }

    public String getTitleurl() {
        return titleurl;
    }

    public void setTitleurl(String titleurl) {
        this.titleurl = titleurl;
    }
}
