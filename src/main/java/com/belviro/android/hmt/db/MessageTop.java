package com.belviro.android.hmt.db;

import java.io.Serializable;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "MessageTop")
public class MessageTop implements Serializable {

    @Column(name = "friendName")
    private String friendName;

    @Column(name = "groupId")
    private String groupId;

    @Column(name = "messageType")
    private String messageType;

    @Column(name = "operationTime")
    private String operationTime;

    @Column(name = "id", isId = true)
    private int id;

    public String getFriendName() {
        return friendName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getOperationTime() {
        return operationTime;
    }
    /**
     * operationTime is the only field with a setter; the other fields have getters only, and id
     * has neither.
     */
    public void setOperationTime(String operationTime) {
        this.operationTime = operationTime;
    }
}
