package com.belviro.hmt.domain;


/**
 * SystemAreaNotice: fields as the server sends them and the screens read them.
 */
public class SystemAreaNotice extends SystemNotice {

    private String linkUrl;

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
