package com.belviro.android.hmt.entity;

import java.io.Serializable;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "DraftEntity")
public class DraftEntity implements Serializable {

    @Column(name = "content")
    private String content;

    @Column(name = "friend")
    private String friend;

    @Column(name = "groupId")
    private String groupId;

    /**
     * time, type and username can be set but have no getters here.
     */
    @Column(name = "time")
    private long time;

    @Column(name = "type")
    private String type;

    @Column(name = "username")
    private String username;

    @Column(name = "id", isId = true)
    private int id;

    public String getContent() {
        return content;
    }

    public String getFriend() {
        return friend;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFriend(String friend) {
        this.friend = friend;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
