/*
 * Business-card message in a group chat, stored in the GroupChatFriendCard table. It carries the
 * shared user's picture URL, user name and nickname on top of the group chat fields. It is built
 * either empty or through Builder, whose build() passes itself to the constructor. GroupChatEntity
 * copies its fields through super before the three card fields are copied.
 */
package com.belviro.android.hmt.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 群聊好友名片实体
 */
@Table(name = "GroupChatFriendCard")
public class GroupChatFriendCard extends GroupChatEntity {
    @Column(name = "cardPicUrl")
    private String cardPicUrl;
    @Column(name = "cardUserName")
    private String cardUserName;
    @Column(name = "cardNickName")
    private String cardNickName;
    /**
     * Starts as the IS_SEND_LOADING enum name; the builder does not touch it, so only setIsSendOk
     * changes it.
     */
    @Column(name = "isSendOk")
    private String isSendOk = EnumLocalMessageType.IS_SEND_LOADING.name();


    public GroupChatFriendCard() {

    }

    public GroupChatFriendCard(Builder builder) {
        super(builder);
        this.cardPicUrl = builder.cardPicUrl;
        this.cardUserName = builder.cardUserName;
        this.cardNickName = builder.cardNickName;
    }

    public String getCardPicUrl() {
        return cardPicUrl;
    }

    public void setCardPicUrl(String cardPicUrl) {
        this.cardPicUrl = cardPicUrl;
    }

    public String getCardUserName() {
        return cardUserName;
    }

    public void setCardUserName(String cardUserName) {
        this.cardUserName = cardUserName;
    }

    public String getCardNickName() {
        return cardNickName;
    }

    public void setCardNickName(String cardNickName) {
        this.cardNickName = cardNickName;
    }

    public String getIsSendOk() {
        return isSendOk;
    }

    public void setIsSendOk(String isSendOk) {
        this.isSendOk = isSendOk;
    }

    /**
     * Each card setter returns the same Builder. Values are copied into the entity only at
     * build(), and repeated builds give separate entities.
     */
    public static class Builder extends GroupChatEntity.Builder {
        private String cardPicUrl;
        private String cardUserName;
        private String cardNickName;

        public Builder cardPicUrl(String cardPicUrl) {
            this.cardPicUrl = cardPicUrl;
            return Builder.this;
        }

        public Builder cardUserName(String cardUserName) {
            this.cardUserName = cardUserName;
            return Builder.this;
        }

        public Builder cardNickName(String cardNickName) {
            this.cardNickName = cardNickName;
            return Builder.this;
        }

        @Override
        public GroupChatFriendCard build() {
            return new GroupChatFriendCard(Builder.this);
        }
    }
}
