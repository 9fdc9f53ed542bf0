/*
 * Stores a contact card shared in a private chat, keeping the card's picture address, user name
 * and nickname next to a send marker. The builder fills the three card fields on top of the
 * inherited ones. isSendOk starts at IS_SEND_LOADING on every instance and changes only through
 * setIsSendOk.
 */
package com.belviro.android.hmt.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 私聊好友名片
 */
@Table(name = "PrivateChatFriendCardHistroy")
public class PrivateChatFriendCard extends PrivateChatEntity {

    //发送方是否发送成功  -- 标识
    @Column(name = "isSendOk")
    private String isSendOk = EnumLocalMessageType.IS_SEND_LOADING.name();

    //头像图片、二维码地址
    @Column(name = "cardPicUrl")
    private String cardPicUrl ;
    //用户名 ，userId  邮箱或手机号
    @Column(name = "cardUserName")
    private String cardUserName ;

    //昵称
    @Column(name = "cardNickName")
    private String cardNickName ;

    public PrivateChatFriendCard(){

    }

    /**
     * super(builder) runs first, so the inherited fields are set before the three card values are
     * copied. Any card value left unset on the builder stays null.
     */
    public PrivateChatFriendCard(Builder builder){
        super(builder);
        this.cardPicUrl = builder.cardPicUrl;
        this.cardUserName = builder.cardUserName;
        this.cardNickName = builder.cardNickName;
    }

    /**
     * When chaining, put cardPicUrl, cardUserName and cardNickName before friendName, position or
     * friendHeadPic, because those inherited setters return PrivateChatEntity.Builder.
     */
    public static class Builder extends PrivateChatEntity.Builder{
        private String cardPicUrl;

        private String cardUserName ;

        private String cardNickName ;

        public Builder cardPicUrl(String cardPicUrl){
            this.cardPicUrl = cardPicUrl ;
            return this ;
        }

        public Builder cardUserName(String cardUserName){
            this.cardUserName = cardUserName ;
            return this ;
        }

        public Builder cardNickName(String cardNickName){
            this.cardNickName = cardNickName ;
            return this ;
        }

        public PrivateChatFriendCard build(){
            return new PrivateChatFriendCard(this) ;
        }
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
}
