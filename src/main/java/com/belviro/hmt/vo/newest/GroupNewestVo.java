package com.belviro.hmt.vo.newest;

/**
 * Newest row of a group chat: the group's id and name (headPic is the group's picture).
 */
public class GroupNewestVo extends NewestVo {
    private String groupId;
    private String groupName;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
