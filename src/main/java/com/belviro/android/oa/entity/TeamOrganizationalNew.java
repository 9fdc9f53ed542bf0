/*
 * Models one node of a department tree: its own fields, a list of child nodes of the same type and
 * a list of member OaUserEntity objects. Because sonTeamOrganizationals holds this same class, a
 * whole tree is walked by recursion over that list. Unlike TeamOrganizational, this class has no
 * table mapping and keeps members as objects rather than as text.
 */
package com.belviro.android.oa.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A department with its sub-departments and members, as team_org/getByTeam.do returns it.
 */
public class TeamOrganizationalNew extends OaStructEntity implements Serializable {
    private int id;
    private String name;
    private int fatherId;
    private int teamId;
    private String leader;
    /**
     * Null until set; a leaf may hold null or an empty list, so recursion must handle both cases.
     */
    private List<TeamOrganizationalNew> sonTeamOrganizationals;
    private List<OaUserEntity> oaUsers;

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

    public List<TeamOrganizationalNew> getSonTeamOrganizationals() {
        return sonTeamOrganizationals;
    }

    public void setSonTeamOrganizationals(List<TeamOrganizationalNew> sonTeamOrganizationals) {
        this.sonTeamOrganizationals = sonTeamOrganizationals;
    }

    public List<OaUserEntity> getOaUsers() {
        return oaUsers;
    }

    public void setOaUsers(List<OaUserEntity> oaUsers) {
        this.oaUsers = oaUsers;
    }

}
