package com.belviro.hmt.domain;

import java.io.Serializable;

/**
 * AtRecorder: fields as the server sends them and the screens read them.
 */
public class AtRecorder implements Serializable {

    private String userName;
    private String fromMarkName;
    private String msgId;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFromMarkName() {
        return fromMarkName;
    }

    public void setFromMarkName(String fromMarkName) {
        this.fromMarkName = fromMarkName;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
