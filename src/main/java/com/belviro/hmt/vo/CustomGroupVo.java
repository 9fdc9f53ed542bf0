package com.belviro.hmt.vo;

import com.belviro.hmt.domain.CustomGroup;

/**
 * CustomGroupVo: a CustomGroup (id, name, grouptype, grouphead, brief) as the server sends it, with
 * the viewer's role, nickname and the group's backgrounds and member count.
 */
public class CustomGroupVo extends CustomGroup {
    private java.util.List<String> backgrounds;
    private String groupNickName;
    private String memberCount;

    private com.belviro.enums.EnumGroupMemberType memberType;

    public com.belviro.enums.EnumGroupMemberType getMemberType() {
        return memberType;
    }

    public void setMemberType(com.belviro.enums.EnumGroupMemberType memberType) {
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
