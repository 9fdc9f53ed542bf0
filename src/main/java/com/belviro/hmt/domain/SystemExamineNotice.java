/*
 * Extends SystemNotice with a link name, a link URL and a read flag; accessors store and return
 * values unchanged.
 */
package com.belviro.hmt.domain;


/**
 * SystemExamineNotice: fields as the server sends them and the screens read them.
 */
public class SystemExamineNotice extends SystemNotice {

    private String linkName;
    /**
     * Primitive boolean, so it starts false and cannot be null; isHasRead and getHasRead both
     * return it.
     */
    private boolean hasRead;
    private String linkUrl;

    public String getLinkName() {
        return linkName;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    public boolean isHasRead() {
        return hasRead;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public boolean getHasRead() {
        return hasRead;
    }
}
