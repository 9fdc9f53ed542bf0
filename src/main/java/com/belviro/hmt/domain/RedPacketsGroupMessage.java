/*
 * Adds a packet reference to a SuperGroupMessage: mark text, the pacektid number, an
 * EnumPacketsType and an EnumMessageStatus, with plain accessors.
 */
package com.belviro.hmt.domain;


/**
 * RedPacketsGroupMessage: fields as the server sends them and the screens read them.
 */
public class RedPacketsGroupMessage extends SuperGroupMessage {
    private com.belviro.enums.EnumMessageStatus status;

    private String mark;
    /**
     * pacektid is a nullable Integer. RedPacketsPrivateMessage and RedPacketsMessage spell the
     * property the same way, so name-based mapping lines up across the three.
     */
    private Integer pacektid;
    private com.belviro.enums.EnumPacketsType packettype;

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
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

    public com.belviro.enums.EnumMessageStatus getStatus() {
        return status;
    }

    public void setStatus(com.belviro.enums.EnumMessageStatus status) {
        this.status = status;
    }
}
