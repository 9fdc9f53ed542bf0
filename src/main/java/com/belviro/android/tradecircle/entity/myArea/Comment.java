/*
 * Holds one comment as three strings: the commentator, that person's nickName and the contend
 * text. Being Serializable lets it travel inside MessageReplyVo, which keeps one.
 */
package com.belviro.android.tradecircle.entity.myArea;

public class Comment implements java.io.Serializable {
    private String commentator;
    private String nickName;
    /**
     * Stored as given; neither accessor checks or trims it.
     */
    private String contend;

    public String getCommentator() {
        return commentator;
    }

    public void setCommentator(String commentator) {
        this.commentator = commentator;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getContend() {
        return contend;
    }

    public void setContend(String contend) {
        this.contend = contend;
    }
}
