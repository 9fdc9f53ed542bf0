/*
 * An xUtils row holding an at-nick name, an at-user name, a start and end index, a send flag, and
 * the group, user and message ids it belongs to. The three-argument constructor fills only
 * groupId, userId and msgId, and the remaining values come through setters. The empty constructor
 * lets the table library create the rows it reads.
 */
package com.belviro.android.hmt.entity;

import java.io.Serializable;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "ATEntity")
public class ATEntity implements Serializable {

    public ATEntity() {
    }

    public ATEntity(String groupId, String userId, String msgId) {
        this.groupId = groupId;
        this.userId = userId;
        this.msgId = msgId;
    }

    @Column(name = "atNickName")
    private String atNickName;

    @Column(name = "atUserName")
    private String atUserName;

    @Column(name = "endIndex")
    private int endIndex;

    @Column(name = "startIndex")
    private int startIndex;

    @Column(name = "send")
    private boolean send;

    @Column(name = "groupId")
    private String groupId;

    @Column(name = "userId")
    private String userId;

    /**
     * Neither constructor sets id; it is the table's key column.
     */
    @Column(name = "id", isId = true)
    private int id;

    /**
     * msgId has no getter or setter, so only the three-argument constructor and the table library
     * ever set it.
     */
    @Column(name = "msgId")
    private String msgId;

    public String getAtNickName() {
        return atNickName;
    }

    public String getAtUserName() {
        return atUserName;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public boolean isSend() {
        return send;
    }

    public void setAtNickName(String atNickName) {
        this.atNickName = atNickName;
    }

    public void setAtUserName(String atUserName) {
        this.atUserName = atUserName;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setSend(boolean send) {
        this.send = send;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
