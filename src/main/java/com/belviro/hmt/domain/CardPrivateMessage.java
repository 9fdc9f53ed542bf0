/*
 * The private-chat form of a shared user card. It holds the card holder's user name, nick name and
 * picture URL on top of SuperPrivateMessage, plus a position string. CardGroupMessage has the same
 * three card fields.
 */
package com.belviro.hmt.domain;


/**
 * CardPrivateMessage: fields as the server sends them and the screens read them.
 */
public class CardPrivateMessage extends SuperPrivateMessage {
    /**
     * A String here, as in ChatMessage and FilePrivateMessage.
     */
    private String position;

    private String cardUserName;
    private String cardNickName;
    private String cardPicUrl;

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

    public String getCardPicUrl() {
        return cardPicUrl;
    }

    public void setCardPicUrl(String cardPicUrl) {
        this.cardPicUrl = cardPicUrl;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
