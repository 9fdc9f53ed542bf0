/*
 * Maps one company to the xUtils table oa_team. Only the id field has a different column name; it
 * is stored as netId.
 */
package com.belviro.android.oa.entity;

import java.io.Serializable;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * The company (team) itself, stored locally; id is the server id (column netId).
 */
@Table(name = "oa_team")
public class CompanyTeamEntity implements Serializable {
    /**
     * Local primary key, assigned by the database on insert (autoGen). It has no accessor here and
     * is separate from the server id.
     */
    @Column(name = "dbId", isId = true, autoGen = true)
    private int dbId;
    /**
     * Queries on the server id must use the column name netId, not id.
     */
    @Column(name = "netId")
    private int id;
    @Column(name = "name")
    private String name;
    @Column(name = "location")
    private String location;
    /**
     * Stored as a long exactly as received.
     */
    @Column(name = "createTime")
    private long createTime;
    @Column(name = "originator")
    private String originator;
    @Column(name = "originatorName")
    private String originatorName;
    /**
     * Saved in its own column on each row, so rows can be selected by this user id.
     */
    @Column(name = "loginOaUserId")
    private int loginOaUserId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getOriginator() {
        return originator;
    }

    public void setOriginator(String originator) {
        this.originator = originator;
    }

    public String getOriginatorName() {
        return originatorName;
    }

    public void setOriginatorName(String originatorName) {
        this.originatorName = originatorName;
    }

    public int getLoginOaUserId() {
        return loginOaUserId;
    }

    public void setLoginOaUserId(int loginOaUserId) {
        this.loginOaUserId = loginOaUserId;
    }

}
