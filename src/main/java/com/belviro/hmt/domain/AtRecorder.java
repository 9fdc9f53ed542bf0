/*
 * A Serializable record of one @ mention: a message id, a group id and a user name, plus a mark
 * name that is set separately.
 */
package com.belviro.hmt.domain;

import java.io.Serializable;

/**
 * AtRecorder: fields as the server sends them and the screens read them.
 */
public class AtRecorder implements Serializable {

    private String userName;
    private String fromMarkName;
    private String groupId;

    /**
     * Declared so that a no-argument constructor still exists next to the three-argument one.
     */
    public AtRecorder() {
    }

    /**
     * fromMarkName stays null here and must be set through its setter.
     */
    public AtRecorder(Integer msgId, String groupId, String userName) {
        this.msgId = msgId;
        this.groupId = groupId;
        this.userName = userName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
    /**
     * Declared below the group-id accessors, which has no effect in Java. Boxed, so it is null by
     * default.
     */
    private Integer msgId;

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

    public Integer getMsgId() {
        return msgId;
    }

    public void setMsgId(Integer msgId) {
        this.msgId = msgId;
    }
}
