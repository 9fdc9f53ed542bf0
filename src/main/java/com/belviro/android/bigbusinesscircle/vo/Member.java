/*
 * Describes one member of a circle: identity, display name, mark data, role and type, plus two UI
 * flags. Identity for equals and hashCode rests on id alone, so two instances with the same id
 * match even when every other field differs.
 */
package com.belviro.android.bigbusinesscircle.vo;

public class Member {
    private Integer id;

    private String memberName;

    private Integer markId;

    private String memberHeadPic;

    private String memberMarkName;

    private Integer circleId;

    private Integer memberType;

    private Integer role;
    /**
     * Boxed, so it is null until set.
     */
    private Long jointime;
    private boolean ifEditor;
    private boolean ifSelected;

    public final static Integer ROLE_OF_MEMBER = 0;
    public final static Integer ROLE_OF_MASTER = 1;
    public final static Integer ROLE_OF_NO_ADAULT = 2;//机器人"ROBOT_OF_SYSTEM"的role

    /**
     * Member types reuse the role values, so person is 0 and store is 1; a memberType and a role
     * holding the same number compare equal.
     */
    public final static Integer MEMBRE_TYPE_OF_PERSON = ROLE_OF_MEMBER;
    public final static Integer MEMBRE_TYPE_OF_STORE = ROLE_OF_MASTER;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public Integer getMarkId() {
        return markId;
    }

    public void setMarkId(Integer markId) {
        this.markId = markId;
    }

    public String getMemberHeadPic() {
        return memberHeadPic;
    }

    public void setMemberHeadPic(String memberHeadPic) {
        this.memberHeadPic = memberHeadPic;
    }

    public String getMemberMarkName() {
        return memberMarkName;
    }

    public void setMemberMarkName(String memberMarkName) {
        this.memberMarkName = memberMarkName;
    }

    public Integer getCircleId() {
        return circleId;
    }

    public void setCircleId(Integer circleId) {
        this.circleId = circleId;
    }

    public Integer getMemberType() {
        return memberType;
    }

    public void setMemberType(Integer memberType) {
        this.memberType = memberType;
    }

    public Integer getRole() {
        return role;
    }

    public void setRole(Integer role) {
        this.role = role;
    }

    public Long getJointime() {
        return jointime;
    }

    public void setJointime(Long jointime) {
        this.jointime = jointime;
    }

    public boolean isIfEditor() {
        return ifEditor;
    }

    public void setIfEditor(boolean ifEditor) {
        this.ifEditor = ifEditor;
    }

    public boolean isIfSelected() {
        return ifSelected;
    }

    public void setIfSelected(boolean ifSelected) {
        this.ifSelected = ifSelected;
    }

    @Override
    public boolean equals(Object obj) {
        // Also rejects null, since instanceof is false for null.
        if (!(obj instanceof Member)) {
            return false;
        }
        Member other = (Member) obj;
        // A missing id on either side returns false, so a member without an id is not even equal
        // to itself.
        if (other.getId() == null) {
            return false;
        }
        if (getId() == null) {
            return false;
        }
        return this.getId().equals(other.getId());
    }

    @Override
    public int hashCode() {
        // Matches equals: equal ids give equal hashes, and all members with a null id share hash
        // 0.
        return getId() == null ? 0 : getId().hashCode();
    }
}
