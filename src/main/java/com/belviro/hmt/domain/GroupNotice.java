/*
 * Carries a group-related notice as a SuperMessage: group name, numeric group id, head picture,
 * remark, dealname, membername, an EnumGroupNoticeType and an Integer noticeStatus. All accessors
 * are plain. No rule links noticeType to the other fields, so readers decide which fields matter
 * for each type.
 */
package com.belviro.hmt.domain;

import com.belviro.hmt.vo.SuperMessage;

/**
 * GroupNotice: fields as the server sends them and the screens read them.
 */
public class GroupNotice extends SuperMessage {

    private String groupName;
    /**
     * groupid is an Integer here, while Newest keeps its groupid as a String, so matching the two
     * needs a conversion.
     */
    private Integer groupid;
    private String groupHeadPic;
    private String remark;
    private String dealname;
    private String membername;
    private com.belviro.enums.EnumGroupNoticeType noticeType;
    /**
     * noticeStatus is a bare Integer with no named values in this class, and it stays null until
     * set.
     */
    private Integer noticeStatus;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Integer getGroupid() {
        return groupid;
    }

    public void setGroupid(Integer groupid) {
        this.groupid = groupid;
    }

    public String getGroupHeadPic() {
        return groupHeadPic;
    }

    public void setGroupHeadPic(String groupHeadPic) {
        this.groupHeadPic = groupHeadPic;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDealname() {
        return dealname;
    }

    public void setDealname(String dealname) {
        this.dealname = dealname;
    }

    public String getMembername() {
        return membername;
    }

    public void setMembername(String membername) {
        this.membername = membername;
    }

    public com.belviro.enums.EnumGroupNoticeType getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(com.belviro.enums.EnumGroupNoticeType noticeType) {
        this.noticeType = noticeType;
    }

    public Integer getNoticeStatus() {
        return noticeStatus;
    }

    public void setNoticeStatus(Integer noticeStatus) {
        this.noticeStatus = noticeStatus;
    }
}
