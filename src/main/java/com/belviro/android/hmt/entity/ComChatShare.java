/*
 * A unified share message that extends PrivateChatEntity with sharetype, title, text, imageurl,
 * titleurl, url and netUUid strings, created empty or from its nested Builder. Three covert
 * overloads copy fields from a PrivateChatShare, a GroupChatShare or a GoodLinkEntity into a new
 * instance, so one type can stand for shares from each of these sources. Each overload reads only
 * its argument and leaves the instance it is called on untouched.
 */
package com.belviro.android.hmt.entity;

public class ComChatShare extends PrivateChatEntity {


    private String sharetype;
    private String title;
    private String text;
    private String imageurl;
    private String titleurl;
    private String url;
    private String netUUid;

    public ComChatShare() {
    }

    /**
     * PrivateChatEntity's builder constructor runs first through super(builder), then the seven
     * share fields are copied; unset builder fields leave them null.
     */
    public ComChatShare(Builder builder) {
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

    public String getNetUUid() {
        return netUUid;
    }

    public void setNetUUid(String netUUid) {
        this.netUUid = netUUid;
    }

    /**
     * 转换到统一对象
     */
    public ComChatShare covert(PrivateChatShare chatShare){
        // Copies sharetype, imageurl, netUUid, text, titleurl and url; every other field of the
        // result stays at its builder default. The chain uses only this Builder's own setters, so
        // each call returns ComChatShare.Builder and build() yields ComChatShare without a cast. A
        // null chatShare throws NullPointerException at the first getter.
        ComChatShare comChatShare = new Builder()
                .sharetype(chatShare.getSharetype())
                .imageurl(chatShare.getImageurl())
                .netUUid(chatShare.getNetUUid())
                .text(chatShare.getText())
                .titleurl(chatShare.getTitleurl())
                .url(chatShare.getUrl())
                .build();
        return comChatShare;
    }

    public ComChatShare covert(GroupChatShare chatShare){
        // Copies sharetype, imageurl, text, titleurl and url; every other field of the result
        // stays at its builder default. Like the other overloads, it needs an existing instance to
        // call on, though it ignores that instance.
        ComChatShare comChatShare = new Builder()
                .sharetype(chatShare.getSharetype())
                .imageurl(chatShare.getImageurl())
                .text(chatShare.getText())
                .titleurl(chatShare.getTitleurl())
                .url(chatShare.getUrl())
                .build();
        return comChatShare;
    }

    public ComChatShare covert(GoodLinkEntity goodLinkEntity){
        // GoodLinkEntity's getImageUrl and getTitleUrl feed imageurl and titleurl, and sharetype,
        // text and url copy across directly; every other field stays at its builder default.
        ComChatShare comChatShare = new Builder()
                .sharetype(goodLinkEntity.getSharetype())
                .imageurl(goodLinkEntity.getImageUrl())
                .text(goodLinkEntity.getText())
                .titleurl(goodLinkEntity.getTitleUrl())
                .url(goodLinkEntity.getUrl())
                .build();
        return comChatShare;
    }

    /**
     * Extends PrivateChatEntity.Builder, so the inherited setters are available but return the
     * parent builder type; build() is overridden to return ComChatShare.
     */
    public static class Builder extends PrivateChatEntity.Builder {
        private String sharetype;
        private String title;
        private String text;
        private String imageurl;
        private String titleurl;
        private String url;
        private String netUUid;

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
        public ComChatShare build() {
            return new ComChatShare(this);
        }
    }
}
