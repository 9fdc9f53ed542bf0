/*
 * Serves as the base for the group message types, which inherit the group id, name, head picture
 * and area fields from it. Accessors store and return values unchanged, so a group message has no
 * group id until setGroupid is called.
 */
package com.belviro.hmt.domain;

import com.belviro.hmt.vo.SuperMessage;

/**
 * A message to a group: SuperMessage plus the group (groupid, groupName).
 */
public class SuperGroupMessage extends SuperMessage {
    private String area;

    private String groupHeadPic;
    private String groupName;
    /**
     * groupid is a String, so ids must be compared with equals, not ==.
     */
    private String groupid;

    public String getGroupHeadPic() {
        return groupHeadPic;
    }

    public void setGroupHeadPic(String groupHeadPic) {
        this.groupHeadPic = groupHeadPic;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
