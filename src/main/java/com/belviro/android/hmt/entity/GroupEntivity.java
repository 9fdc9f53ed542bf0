/*
 * Holds four string fields for a group: groupId, groupName, groupPic and groupType, each with a
 * getter and a setter. groupId is text here, so it must be compared with equals rather than
 * numerically.
 */
package com.belviro.android.hmt.entity;

import java.io.Serializable;

public class GroupEntivity implements Serializable {

    private String groupId;

    private String groupName;

    private String groupPic;

    private String groupType;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupPic() {
        return groupPic;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupPic(String groupPic) {
        this.groupPic = groupPic;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }
}
