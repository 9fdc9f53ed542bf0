package com.belviro.hmt.vo;

import java.io.Serializable;

/**
 * CustomGroupVo: fields as the server sends them and the screens read them.
 */
public class CustomGroupVo implements Serializable {
    private java.util.List<String> backgrounds;
    private String groupNickName;
    private String memberCount;

    private String id;
    private String name;
    private String grouptype;
    private String grouphead;
    private String brief;
    private String memberType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGrouptype() {
        return grouptype;
    }

    public void setGrouptype(String grouptype) {
        this.grouptype = grouptype;
    }

    public String getGrouphead() {
        return grouphead;
    }

    public void setGrouphead(String grouphead) {
        this.grouphead = grouphead;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public java.util.List<String> getBackgrounds() {
        return backgrounds;
    }

    public void setBackgrounds(java.util.List<String> backgrounds) {
        this.backgrounds = backgrounds;
    }

    public String getGroupNickName() {
        return groupNickName;
    }

    public void setGroupNickName(String groupNickName) {
        this.groupNickName = groupNickName;
    }

    public String getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(String memberCount) {
        this.memberCount = memberCount;
    }
}
