/*
 * Colleague row of the company structure, stored in the local table oa_user. Besides the type and
 * selected flag inherited from OaStructEntity, it adds a local key, the server id, profile strings
 * and team ids. loginOaUserId tags each row with the office user that loaded it, so one device can
 * hold structures for several accounts. Queries for a user's colleagues need to filter on that
 * column.
 */
package com.belviro.android.oa.entity;

import java.io.Serializable;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A colleague in the company structure; stored locally per logged-in OA user (loginOaUserId).
 */
@Table(name = "oa_user")
public class OaUserEntity extends OaStructEntity implements Serializable {
    /**
     * Local primary key that the database generates on insert. It is separate from the server id
     * below, so the same colleague saved under two login users gets two dbIds.
     */
    @Column(name = "dbId", isId = true, autoGen = true)
    private int dbId;
    /**
     * Server-side user id. It is not unique in this table, because the same person may appear once
     * per loginOaUserId.
     */
    @Column(name = "id")
    private int id;
    @Column(name = "username")
    private String username;
    @Column(name = "realname")
    private String realname;
    @Column(name = "nickName")
    private String nickName;
    @Column(name = "headPic")
    private String headPic;
    @Column(name = "mobilephone")
    private String mobilephone;
    @Column(name = "macaddress")
    private String macaddress;
    @Column(name = "joinday")
    private String joinday;
    /**
     * Ints, so a missing team or organization id is stored and read as 0.
     */
    @Column(name = "teamId")
    private int teamId;
    @Column(name = "teamOrgId")
    private int teamOrgId;
    /**
     * Owner of this row. Set it before saving, or the row lands under 0 and no real login user's
     * query finds it.
     */
    @Column(name = "loginOaUserId")
    private int loginOaUserId;
    private boolean isLeader;
    private int picType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getMacaddress() {
        return macaddress;
    }

    public void setMacaddress(String macaddress) {
        this.macaddress = macaddress;
    }

    public String getJoinday() {
        return joinday;
    }

    public void setJoinday(String joinday) {
        this.joinday = joinday;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public int getTeamOrgId() {
        return teamOrgId;
    }

    public void setTeamOrgId(int teamOrgId) {
        this.teamOrgId = teamOrgId;
    }

    public int getLoginOaUserId() {
        return loginOaUserId;
    }

    public void setLoginOaUserId(int loginOaUserId) {
        this.loginOaUserId = loginOaUserId;
    }

    public boolean getIsLeader() {
        return isLeader;
    }

    public void setIsLeader(boolean isLeader) {
        this.isLeader = isLeader;
    }

    public int getPicType() {
        return picType;
    }

    public void setPicType(int picType) {
        this.picType = picType;
    }

}
