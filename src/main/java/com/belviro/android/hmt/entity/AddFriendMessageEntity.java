/*
 * An xUtils row of a friend request. It holds who the request comes from (friend name, nick name,
 * picture, remark), a relation id, the status strings disposeStatus, isFriend, isSend and
 * readStatus, the user id and a date. equals and hashCode both use only relationId and userId, so
 * two objects with the same pair count as the same request whatever their statuses, date or row
 * id.
 */
package com.belviro.android.hmt.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "AddFriendMessageEntity")
public class AddFriendMessageEntity implements Serializable {

    @Column(name = "disposeStatus")
    private String disposeStatus;

    @Column(name = "friendName")
    private String friendName;

    @Column(name = "id", isId = true)
    private int id;

    @Column(name = "isFriend")
    private String isFriend;

    @Column(name = "isSend")
    private String isSend;

    @Column(name = "nickName")
    private String nickName;

    @Column(name = "picUrl")
    private String picUrl;

    /**
     * Kept as an Integer so a missing relation id stays null; equals compares it with
     * Objects.equals, so two nulls match.
     */
    @Column(name = "relationId")
    private Integer relationId;

    @Column(name = "remark")
    private String remark;

    /**
     * date can be set but has no getter here.
     */
    @Column(name = "date")
    private Date date;

    @Column(name = "readStatus")
    private String readStatus;

    @Column(name = "userId")
    private String userId;

    public String getDisposeStatus() {
        return disposeStatus;
    }

    public String getFriendName() {
        return friendName;
    }

    public int getId() {
        return id;
    }

    public String getIsFriend() {
        return isFriend;
    }

    public String getIsSend() {
        return isSend;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public Integer getRelationId() {
        return relationId;
    }

    public String getRemark() {
        return remark;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setDisposeStatus(String disposeStatus) {
        this.disposeStatus = disposeStatus;
    }

    public void setIsSend(String isSend) {
        this.isSend = isSend;
    }

    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
    public void setId(int id) {
        this.id = id;
    }
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRelationId(Integer relationId) {
        this.relationId = relationId;
    }

    /** One request of one user (its local row is keyed so): NewFriends finds a listed request again by equals. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AddFriendMessageEntity)) return false;
        AddFriendMessageEntity other = (AddFriendMessageEntity) o;
        // For example, relationId 7 with userId "a" equals another relationId 7 with userId "a"
        // even if one is handled and the other is not, while relationId 7 with a different userId
        // does not match. instanceof also admits subclasses.
        return Objects.equals(relationId, other.relationId) && Objects.equals(userId, other.userId);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields as equals, so equal requests share a hash code and can be
        // found again in hash-based sets and maps.
        return Objects.hash(relationId, userId);
    }
}
