/*
 * Holds packet-related fields on a SuperMessage: grouparea and groupareaname with a group head
 * picture, friendname, the pacektid and EnumPacketsType, an EnumSendtype, an EnumMessageStatus and
 * a mark. Nothing enforces that only one of friendname and grouparea is set, so a reader must
 * decide which to trust when both or neither are filled.
 */
package com.belviro.hmt.domain;

import com.belviro.enums.EnumMessageStatus;
import com.belviro.enums.EnumSendtype;

import com.belviro.hmt.vo.SuperMessage;

/**
 * A red-packet message, to a friend (friendname) or a group (grouparea).
 */
public class RedPacketsMessage extends SuperMessage {
    private String groupHeadPic;

    /**
     * grouparea is a String, while GroupNotice keeps its group id as an Integer, so lookups
     * between them need a conversion.
     */
    private String grouparea;
    private Integer pacektid;
    private com.belviro.enums.EnumPacketsType packettype;
    private String groupareaname;
    private String friendname;
    /**
     * sendtype uses the same EnumSendtype as RedPackets, and the setter keeps any value, including
     * null.
     */
    private EnumSendtype sendtype;
    private EnumMessageStatus status;
    private String mark;

    public String getGrouparea() {
        return grouparea;
    }

    public void setGrouparea(String grouparea) {
        this.grouparea = grouparea;
    }

    public Integer getPacektid() {
        return pacektid;
    }

    public void setPacektid(Integer pacektid) {
        this.pacektid = pacektid;
    }

    public com.belviro.enums.EnumPacketsType getPackettype() {
        return packettype;
    }

    public void setPackettype(com.belviro.enums.EnumPacketsType packettype) {
        this.packettype = packettype;
    }

    public String getGroupareaname() {
        return groupareaname;
    }

    public void setGroupareaname(String groupareaname) {
        this.groupareaname = groupareaname;
    }

    public String getFriendname() {
        return friendname;
    }

    public void setFriendname(String friendname) {
        this.friendname = friendname;
    }

    public EnumSendtype getSendtype() {
        return sendtype;
    }

    public void setSendtype(EnumSendtype sendtype) {
        this.sendtype = sendtype;
    }

    public EnumMessageStatus getStatus() {
        return status;
    }

    public void setStatus(EnumMessageStatus status) {
        this.status = status;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getGroupHeadPic() {
        return groupHeadPic;
    }

    public void setGroupHeadPic(String groupHeadPic) {
        this.groupHeadPic = groupHeadPic;
    }
}
