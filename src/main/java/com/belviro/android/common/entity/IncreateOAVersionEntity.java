/*
 * xUtils database row keeping a long version per user name and type, together with the OA user id
 * that was logged in. It has the columns of IncreateVersionEntity plus loginOaUserId, which lets
 * rows of different OA accounts under one user name be told apart.
 */
package com.belviro.android.common.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;


import java.io.Serializable;

/**
 * IncreateOAVersionEntity: fields as the server sends them and the screens read them.
 */
@Table(name = "IncreateOAVersionEntity")
public class IncreateOAVersionEntity implements Serializable {
    @Column(name = "userName")
    private String userName;
    /**
     * autoGen means the database sets the id on insert; an unsaved row reads 0.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;

    /**
     * Nothing here limits the values type may take.
     */
    @Column(name = "type")
    private int type;
    @Column(name = "version")
    private long version;
    /**
     * An int, so it holds only numeric OA user ids; 0 is also the value of a row whose id was
     * never set.
     */
    @Column(name = "loginOaUserId")
    private int loginOaUserId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public int getLoginOaUserId() {
        return loginOaUserId;
    }

    public void setLoginOaUserId(int loginOaUserId) {
        this.loginOaUserId = loginOaUserId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
