/*
 * A friend-request message: on top of SuperPrivateMessage it carries the other user's details and
 * the answer state. It is plain fields with getters and setters, with no checks.
 */
package com.belviro.hmt.domain;


/**
 * AddFriendNewMessage: fields as the server sends them and the screens read them.
 */
public class AddFriendNewMessage extends SuperPrivateMessage {
    /** agreeStatus values: not yet answered, agreed, refused. */
    public static final Integer STATUS_OF_NOT_DEAL = 0;
    /**
     * The constants are boxed Integers while agreeStatus is an int, so Java unboxes them when they
     * are compared with ==.
     */
    public static final Integer STATUS_OF_AGREE = 1;
    public static final Integer STATUS_OF_NOT_AGREE = 2;
    private String remark;

    private String friendmarkname;
    /**
     * Boxed, so it is null until set rather than 0.
     */
    private Integer groupid;
    private String position;
    private Integer friendId;
    /**
     * False until set.
     */
    private boolean friendOnline;
    private UserInfo friendInfo;
    /**
     * A primitive int, so an unset status is 0. That equals STATUS_OF_NOT_DEAL, which means a
     * fresh object reads as unanswered.
     */
    private int agreeStatus;

    public String getFriendmarkname() {
        return friendmarkname;
    }

    public void setFriendmarkname(String friendmarkname) {
        this.friendmarkname = friendmarkname;
    }

    public Integer getGroupid() {
        return groupid;
    }

    public void setGroupid(Integer groupid) {
        this.groupid = groupid;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public Integer getFriendId() {
        return friendId;
    }

    public void setFriendId(Integer friendId) {
        this.friendId = friendId;
    }

    public boolean isFriendOnline() {
        return friendOnline;
    }

    public void setFriendOnline(boolean friendOnline) {
        this.friendOnline = friendOnline;
    }

    public UserInfo getFriendInfo() {
        return friendInfo;
    }

    public void setFriendInfo(UserInfo friendInfo) {
        this.friendInfo = friendInfo;
    }

    public int getAgreeStatus() {
        return agreeStatus;
    }

    public void setAgreeStatus(int agreeStatus) {
        this.agreeStatus = agreeStatus;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
