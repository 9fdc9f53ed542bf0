/*
 * Chat message carrying a product link: price, image, title, text, title URL, URL, share type and
 * friend name, on top of ChatEntity's fields. The no-arg constructor leaves all eight link fields
 * null. Builder's build() passes the builder to the constructor. That constructor first lets
 * ChatEntity copy its own builder fields through super, then copies the eight link values.
 */
package com.belviro.android.hmt.entity;

public class GoodLinkEntity extends ChatEntity {

    /**
     * Price is held as text, so no numeric rounding or formatting happens here.
     */
    private String price;
    private String imageUrl;
    private String title;
    private String text;
    private String titleUrl;
    private String url;
    private String sharetype;
    private String friendName;

    public GoodLinkEntity() {
        super();
    }

    /**
     * The builder must not be null, since its fields are read directly.
     */
    public GoodLinkEntity(Builder builder) {
        super(builder);
        price = builder.price;
        imageUrl = builder.imageUrl;
        title = builder.title;
        text = builder.text;
        titleUrl = builder.titleUrl;
        url = builder.url;
        sharetype = builder.sharetype;
        friendName = builder.friendName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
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

    public String getTitleUrl() {
        return titleUrl;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSharetype() {
        return sharetype;
    }

    public void setSharetype(String sharetype) {
        this.sharetype = sharetype;
    }

    public String getFriendName() {
        return friendName;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    /**
     * Each setter stores one value and returns the same Builder, so calls chain. Values are copied
     * only when build() runs, and each build() yields a new entity that holds the builder's
     * current strings.
     */
    public static class Builder extends ChatEntity.Builder {
        private String price;
        private String imageUrl;
        private String title;
        private String text;
        private String titleUrl;
        private String url;
        private String sharetype;
        private String friendName;

        public Builder price(String price) {
            this.price = price;
            return Builder.this;
        }

        public Builder imageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return Builder.this;
        }

        public Builder title(String title) {
            this.title = title;
            return Builder.this;
        }

        public Builder text(String text) {
            this.text = text;
            return Builder.this;
        }

        public Builder titleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
            return Builder.this;
        }

        public Builder url(String url) {
            this.url = url;
            return Builder.this;
        }

        public Builder sharetype(String sharetype) {
            this.sharetype = sharetype;
            return Builder.this;
        }

        public Builder friendName(String friendName) {
            this.friendName = friendName;
            return Builder.this;
        }

        /**
         * Overrides the base build so the result is a GoodLinkEntity carrying both the base fields
         * and the link fields.
         */
        @Override
        public GoodLinkEntity build() {
            return new GoodLinkEntity(Builder.this);
        }
    }
}
