/*
 * Serializable account record of the logged-in office user. It holds the identity fields plus the
 * team id and two team objects held by reference.
 */
package com.belviro.android.oa.entity;

/**
 * The OA (office) account of the logged-in user (NewApplication.getOaUser()).
 * Written by core for the start path; the work part adds what its screens read (team...).
 */
public class OAUser implements java.io.Serializable {
    /**
     * Numeric id, kept apart from the String userid below. The two are separate fields, so don't
     * use one for the other.
     */
    private int id;
    private String userid;
    private String username;
    private String realname;
    private String headPic;
    /**
     * Boxed Integer, so a missing team is null rather than 0. Unboxing it into an int throws a
     * NullPointerException when it is null.
     */
    private Integer teamId;
    /**
     * Held by reference to another entity and null until set. Read it only after a null check.
     */
    private CompanyTeamEntity team;
    /**
     * It is null until set, separately from team and teamId. Any one of the three may be present
     * without the others.
     */
    private TeamOrganizational teamOrganizational;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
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

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public Integer getTeamId() {
        return teamId;
    }

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }

    public CompanyTeamEntity getTeam() {
        return team;
    }

    public void setTeam(CompanyTeamEntity team) {
        this.team = team;
    }

    public TeamOrganizational getTeamOrganizational() {
        return teamOrganizational;
    }

    public void setTeamOrganizational(TeamOrganizational teamOrganizational) {
        this.teamOrganizational = teamOrganizational;
    }
}
