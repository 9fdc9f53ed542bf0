/*
 * Holds one friend entry as five fields with plain accessors and no checks between them. Because
 * the class is Serializable, all of these fields are written when an instance is serialized.
 */
package com.belviro.hmt.domain;

import java.io.Serializable;

/**
 * Friend: fields as the server sends them and the screens read them.
 */
public class Friend implements Serializable {

    private String friendname;
    /**
     * groupid and id are Integer, so both stay null until set, and unboxing either into an int
     * throws NullPointerException.
     */
    private Integer groupid;
    private String markname;
    private String username;
    private Integer id;

    public String getFriendname() {
        return friendname;
    }

    public void setFriendname(String friendname) {
        this.friendname = friendname;
    }

    public Integer getGroupid() {
        return groupid;
    }

    public void setGroupid(Integer groupid) {
        this.groupid = groupid;
    }

    public String getMarkname() {
        return markname;
    }

    public void setMarkname(String markname) {
        this.markname = markname;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
