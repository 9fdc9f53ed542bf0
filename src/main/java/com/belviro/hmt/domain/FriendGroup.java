/*
 * Holds one friend group as id, username, sort, name and an EnumGroupStatus, with plain accessors
 * and no checks between them.
 */
package com.belviro.hmt.domain;

import java.io.Serializable;

/**
 * FriendGroup: fields as the server sends them and the screens read them.
 */
public class FriendGroup implements Serializable {

    private Integer id;
    private String username;
    /**
     * sort is a nullable Integer, so a comparator that orders groups by it must handle null,
     * because unboxing null throws NullPointerException.
     */
    private Integer sort;
    private String name;
    /**
     * The enum type is fully qualified instead of imported, and a null status is accepted because
     * nothing here checks it.
     */
    private com.belviro.enums.EnumGroupStatus status;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public com.belviro.enums.EnumGroupStatus getStatus() {
        return status;
    }

    public void setStatus(com.belviro.enums.EnumGroupStatus status) {
        this.status = status;
    }
}
