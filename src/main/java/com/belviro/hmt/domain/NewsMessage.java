package com.belviro.hmt.domain;

import com.belviro.hmt.vo.SuperMessage;

/**
 * NewsMessage: fields as the server sends them and the screens read them.
 */
public class NewsMessage extends SuperMessage {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
