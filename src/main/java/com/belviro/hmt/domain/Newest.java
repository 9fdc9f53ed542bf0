/*
 * Holds a list of SuperMessage objects and a list of AtRecorder entries, together with an
 * EnumNewestType, name and group fields, display fields, two boolean flags, an operation time, a
 * text time and counters. Every member is a plain field with a getter and setter. Nothing keeps
 * count in step with the size of messages, or operationTime in step with time, so whoever fills
 * the object must set them together.
 */
package com.belviro.hmt.domain;

import com.belviro.hmt.vo.SuperMessage;
import java.io.Serializable;

/**
 * Newest: fields as the server sends them and the screens read them.
 */
public class Newest implements Serializable {

    /**
     * Both lists are stored and returned by reference, so changes made through a getter's result
     * show in this object. Either list may be null until set.
     */
    private java.util.List<SuperMessage> messages;
    private java.util.List<AtRecorder> atRecorders;
    private com.belviro.enums.EnumNewestType type;
    private String friendname;
    /**
     * groupid is a String here, unlike the Integer groupid of GroupNotice and Friend.
     */
    private String groupid;
    private String headPic;
    private String markName;
    private String username;
    /**
     * A primitive boolean that is false until set. The getter isIfTop gives the JavaBeans property
     * name ifTop.
     */
    private boolean ifTop;
    private Long operationTime;
    private String contend;
    private String time;
    /**
     * count is a primitive int that starts at 0, while firstNRMsg is an Integer that stays null
     * until set.
     */
    private int count;
    private Integer firstNRMsg;
    private boolean ifTransferAccount;

    public java.util.List<SuperMessage> getMessages() {
        return messages;
    }

    public void setMessages(java.util.List<SuperMessage> messages) {
        this.messages = messages;
    }

    public java.util.List<AtRecorder> getAtRecorders() {
        return atRecorders;
    }

    public void setAtRecorders(java.util.List<AtRecorder> atRecorders) {
        this.atRecorders = atRecorders;
    }

    public com.belviro.enums.EnumNewestType getType() {
        return type;
    }

    public void setType(com.belviro.enums.EnumNewestType type) {
        this.type = type;
    }

    public String getFriendname() {
        return friendname;
    }

    public void setFriendname(String friendname) {
        this.friendname = friendname;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getMarkName() {
        return markName;
    }

    public void setMarkName(String markName) {
        this.markName = markName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public boolean isIfTop() {
        return ifTop;
    }

    public void setIfTop(boolean ifTop) {
        this.ifTop = ifTop;
    }

    public Long getOperationTime() {
        return operationTime;
    }

    public void setOperationTime(Long operationTime) {
        this.operationTime = operationTime;
    }

    public String getContend() {
        return contend;
    }

    public void setContend(String contend) {
        this.contend = contend;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Integer getFirstNRMsg() {
        return firstNRMsg;
    }

    public void setFirstNRMsg(Integer firstNRMsg) {
        this.firstNRMsg = firstNRMsg;
    }

    public boolean isIfTransferAccount() {
        return ifTransferAccount;
    }

    public void setIfTransferAccount(boolean ifTransferAccount) {
        this.ifTransferAccount = ifTransferAccount;
    }
}
