/*
 * Maps a department to the local table oa_team_org through xUtils column annotations, so each
 * annotated field becomes one column. The table key is dbId, which the database generates on
 * insert, while the server's id sits in an ordinary column. Nothing in the annotations makes netId
 * unique, so the same department can be stored in more than one row. Members are kept in one text
 * column rather than as a relation.
 */
package com.belviro.android.oa.entity;

import java.io.Serializable;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A department (stored locally); id is the server id, kept in column netId.
 */
@Table(name = "oa_team_org")
public class TeamOrganizational extends OaStructEntity implements Serializable {
    /**
     * isId with autoGen makes the database assign this value on insert. This class has no accessor
     * for it, so it is filled through the annotation mapping.
     */
    @Column(name = "dbId", isId = true, autoGen = true)
    private int dbId;
    /**
     * The field is named id but the column is netId, so a query on the server id must use the
     * column name netId.
     */
    @Column(name = "netId")
    private int id;
    @Column(name = "name")
    private String name;
    /**
     * The parent department's id as an int; it reads 0 when unset.
     */
    @Column(name = "fatherId")
    private int fatherId;
    @Column(name = "teamId")
    private int teamId;
    @Column(name = "leader")
    private String leader;
    @Column(name = "introduction")
    private String introduction;
    @Column(name = "sort")
    private int sort;
    @Column(name = "createTime")
    private long createTime;
    /**
     * The department's members held as one text value; this class does not define the format of
     * that text.
     */
    @Column(name = "oaUsers")
    private String oaUsers;
    /**
     * Stored on every row as its own int column; it reads 0 when unset.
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

    public int getFatherId() {
        return fatherId;
    }

    public void setFatherId(int fatherId) {
        this.fatherId = fatherId;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public String getLeader() {
        return leader;
    }

    public void setLeader(String leader) {
        this.leader = leader;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getOaUsers() {
        return oaUsers;
    }

    public void setOaUsers(String oaUsers) {
        this.oaUsers = oaUsers;
    }

    public int getLoginOaUserId() {
        return loginOaUserId;
    }

    public void setLoginOaUserId(int loginOaUserId) {
        this.loginOaUserId = loginOaUserId;
    }

}
