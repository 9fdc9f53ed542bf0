package com.belviro.hmt.domain;


/**
 * ChatMessage: fields as the server sends them and the screens read them.
 */
public class ChatMessage extends SuperPrivateMessage {
    private String position;

    private String contend;

    public String getContend() {
        return contend;
    }

    public void setContend(String contend) {
        this.contend = contend;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
