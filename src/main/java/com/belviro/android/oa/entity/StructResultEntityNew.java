/*
 * Holds the full structure reply: the company name, the originator both as a name text and as an
 * OaUserEntity, and a list of TeamOrganizationalNew roots that each nest their own
 * sub-departments. The two originator fields are set independently, so nothing keeps them
 * consistent.
 */
package com.belviro.android.oa.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of team_org/getByTeam.do: the company name, its originator and top departments.
 */
public class StructResultEntityNew implements Serializable {
    private String name;
    private String originatorName;
    private OaUserEntity originatorUser;
    /**
     * Null until set; deeper levels are reached through each entry's own child list.
     */
    private List<TeamOrganizationalNew> teamOrganizationals;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOriginatorName() {
        return originatorName;
    }

    public void setOriginatorName(String originatorName) {
        this.originatorName = originatorName;
    }

    public OaUserEntity getOriginatorUser() {
        return originatorUser;
    }

    public void setOriginatorUser(OaUserEntity originatorUser) {
        this.originatorUser = originatorUser;
    }

    public List<TeamOrganizationalNew> getTeamOrganizationals() {
        return teamOrganizationals;
    }

    public void setTeamOrganizationals(List<TeamOrganizationalNew> teamOrganizationals) {
        this.teamOrganizationals = teamOrganizationals;
    }

}
