/*
 * A group message that shares a user card: the card holder's user name, nick name and picture URL,
 * on top of what SuperGroupMessage holds. CardPrivateMessage keeps the same three fields for
 * private chat.
 */
package com.belviro.hmt.domain;


/**
 * CardGroupMessage: fields as the server sends them and the screens read them.
 */
public class CardGroupMessage extends SuperGroupMessage {

    private String cardNickName;
    private String cardPicUrl;
    private String cardUserName;

    public String getCardNickName() {
        return cardNickName;
    }

    public void setCardNickName(String cardNickName) {
        this.cardNickName = cardNickName;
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
}
