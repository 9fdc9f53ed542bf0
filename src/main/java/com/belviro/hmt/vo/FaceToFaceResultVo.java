/*
 * Holds the outcome of a face-to-face group request: whether a group was created, its uuid and the
 * member list, through plain accessors.
 */
package com.belviro.hmt.vo;

import com.belviro.hmt.domain.UserInfo;
import java.io.Serializable;

/**
 * FaceToFaceResultVo: fields as the server sends them and the screens read them.
 */
public class FaceToFaceResultVo implements Serializable {
    /**
     * Defaults to false, and both isIfCreated and getIfCreated read this same field.
     */
    private boolean ifCreated;

    private String uuid;
    /**
     * Stored as given, not copied, and null until set.
     */
    private java.util.List<UserInfo> members;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public java.util.List<UserInfo> getMembers() {
        return members;
    }

    public void setMembers(java.util.List<UserInfo> members) {
        this.members = members;
    }

    public boolean isIfCreated() {
        return ifCreated;
    }

    public void setIfCreated(boolean ifCreated) {
        this.ifCreated = ifCreated;
    }

    public boolean getIfCreated() {
        return ifCreated;
    }
}
