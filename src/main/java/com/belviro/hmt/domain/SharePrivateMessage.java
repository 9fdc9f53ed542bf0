/*
 * Holds a shared-content message between two users, with the same share fields as
 * ShareGroupMessage plus a position string, over the friend field from SuperPrivateMessage.
 * Accessors pass values through unchanged and leave unset fields null.
 */
package com.belviro.hmt.domain;


/**
 * SharePrivateMessage: fields as the server sends them and the screens read them.
 */
public class SharePrivateMessage extends SuperPrivateMessage {
    /**
     * position exists here but not in ShareGroupMessage, so code handling both share forms cannot
     * read it through one common type.
     */
    private String position;

    private String title;
    /**
     * Enum-typed as in ShareGroupMessage, so both share forms hold the same set of kinds.
     */
    private com.belviro.enums.EnumShareType sharetype;
    private String text;
    private String imageurl;
    private String titleurl;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public com.belviro.enums.EnumShareType getSharetype() {
        return sharetype;
    }

    public void setSharetype(com.belviro.enums.EnumShareType sharetype) {
        this.sharetype = sharetype;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getTitleurl() {
        return titleurl;
    }

    public void setTitleurl(String titleurl) {
        this.titleurl = titleurl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
