/*
 * Holds one reply as five strings: replyname with replyNickName, bereplyname with bereplyNickName,
 * and the contend text. MessageReplyVo keeps a list of these, and being Serializable lets them
 * travel with it.
 */
package com.belviro.android.tradecircle.entity.myArea;

public class CommentReply implements java.io.Serializable {
    private String replyname;
    private String replyNickName;
    /**
     * The be-prefixed pair has the same shape as the reply pair, a name plus a nickname; nothing
     * in this class ties the two pairs together or checks them.
     */
    private String bereplyname;
    private String bereplyNickName;
    private String contend;

    public String getReplyname() {
        return replyname;
    }

    public void setReplyname(String replyname) {
        this.replyname = replyname;
    }

    public String getReplyNickName() {
        return replyNickName;
    }

    public void setReplyNickName(String replyNickName) {
        this.replyNickName = replyNickName;
    }

    public String getBereplyname() {
        return bereplyname;
    }

    public void setBereplyname(String bereplyname) {
        this.bereplyname = bereplyname;
    }

    public String getBereplyNickName() {
        return bereplyNickName;
    }

    public void setBereplyNickName(String bereplyNickName) {
        this.bereplyNickName = bereplyNickName;
    }

    public String getContend() {
        return contend;
    }

    public void setContend(String contend) {
        this.contend = contend;
    }
}
