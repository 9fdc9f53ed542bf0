/*
 * Describes a shared-link message in a group chat, stored by xUtils in the GroupChatShare table
 * with share type, title, text, image URL, title URL and URL columns plus a send state. Builder,
 * declared after the accessors, gathers those six values and a netUUid, then build() passes itself
 * to the builder constructor, which first hands it to GroupChatEntity and then copies the fields.
 * Because netUUid has no column, a share built with the no-argument constructor carries it only if
 * setNetUUid is called afterwards.
 */
package com.belviro.android.hmt.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "GroupChatShare")
public class GroupChatShare extends GroupChatEntity {

    @Column(name = "sharetype")
    private String sharetype;
    @Column(name = "title")
    private String title;
    @Column(name = "text")
    private String text;
    @Column(name = "imageurl")
    private String imageurl;
    @Column(name = "titleurl")
    private String titleurl;
    @Column(name = "url")
    private String url;
    /**
     * Only setIsSendOk changes this text after construction, and it accepts any string rather than
     * an EnumLocalMessageType value.
     */
    @Column(name = "isSendOk")
    private String isSendOk = EnumLocalMessageType.IS_SEND_LOADING.name();
    /**
     * Taken from the builder; the table has no column for it, so it is not stored.
     */
    private String netUUid;

    /**
     * Leaves every share field and netUUid null with isSendOk at loading; an instance made this
     * way gets its values only through the setters.
     */
    public GroupChatShare() {
    }

    /**
     * The six share fields and netUUid are copied from the builder, and isSendOk is left at loading.
     */
    public GroupChatShare(Builder builder) {
        super(builder);
        this.sharetype = builder.sharetype;
        this.title = builder.title;
        this.text = builder.text;
        this.imageurl = builder.imageurl;
        this.titleurl = builder.titleurl;
        this.url = builder.url;
        this.netUUid = builder.netUUid;
    }

    public String getSharetype() {
        return sharetype;
    }

    public void setSharetype(String sharetype) {
        this.sharetype = sharetype;
    }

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

    public String getIsSendOk() {
        return isSendOk;
    }

    public void setIsSendOk(String isSendOk) {
        this.isSendOk = isSendOk;
    }

    public String getNetUUid() {
        return netUUid;
    }

    public void setNetUUid(String netUUid) {
        this.netUUid = netUUid;
    }

    /**
     * Each method stores its value and returns this so calls can be chained; calling one twice
     * keeps only the last value, and none of them checks for null or empty strings.
     */
    public static class Builder extends GroupChatEntity.Builder {
        private String sharetype;
        private String title;
        private String text;
        private String imageurl;
        private String titleurl;
        private String url;
        private String netUUid;

        public Builder() {

        }

        public Builder sharetype(String sharetype) {
            this.sharetype = sharetype;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder imageurl(String imageurl) {
            this.imageurl = imageurl;
            return this;
        }

        public Builder titleurl(String titleurl) {
            this.titleurl = titleurl;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder netUUid(String netUUid) {
            this.netUUid = netUUid;
            return this;
        }

        @Override
        public GroupChatShare build() {
            // Returns a new object on each call, so one builder can produce several messages
            // carrying the same share values.
            return new GroupChatShare(this);
        }
    }

}
