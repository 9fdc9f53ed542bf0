package com.belviro.hmt.vo;

import com.belviro.enums.EnumMessageType;

import java.io.Serializable;
import java.util.List;

/**
 * Base of every chat message and notice sent over the socket: the server's id, the client's uuid,
 * the sender, the kind of message, its time ("yyyy-MM-dd HH:mm:ss") and the sender's display data.
 */
public class SuperMessage implements Serializable, Cloneable, Comparable<SuperMessage> {

    private static final long serialVersionUID = 1L;

    private Integer id;
    private String uuid;
    private String username;
    private EnumMessageType type;
    private String time;
    private String headPic;
    private String markName;
    private List<String> atUserNames;
    private boolean ifAt;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public EnumMessageType getType() {
        return type;
    }

    public void setType(EnumMessageType type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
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

    public List<String> getAtUserNames() {
        return atUserNames;
    }

    public void setAtUserNames(List<String> atUserNames) {
        this.atUserNames = atUserNames;
    }

    public boolean isIfAt() {
        return ifAt;
    }

    public void setIfAt(boolean ifAt) {
        this.ifAt = ifAt;
    }

    /**
     * Chat history is shown oldest first: by time ("yyyy-MM-dd HH:mm:ss" sorts as text), then by
     * the server id; a missing value sorts first.
     */
    @Override
    public int compareTo(SuperMessage other) {
        int c = compareNullable(time, other.time);
        return c != 0 ? c : compareNullable(id, other.id);
    }

    private static <C extends Comparable<C>> int compareNullable(C a, C b) {
        if (a == null) return b == null ? 0 : -1;
        if (b == null) return 1;
        return a.compareTo(b);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
