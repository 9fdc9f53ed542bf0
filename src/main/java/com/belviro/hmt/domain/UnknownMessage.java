package com.belviro.hmt.domain;

import com.belviro.hmt.vo.SuperMessage;

/**
 * UnknownMessage: fields as the server sends them and the screens read them.
 */
public class UnknownMessage extends SuperMessage {

    private String contend;

    public String getContend() {
        return contend;
    }

    public void setContend(String contend) {
        this.contend = contend;
    }
}
