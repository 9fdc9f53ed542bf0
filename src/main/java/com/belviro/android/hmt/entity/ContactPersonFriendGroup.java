/*
 * An xUtils row of a friend group, keyed by the group's own id (autoGen = false) instead of a
 * generated one. That id must be set before saving, either through the FriendGroup constructor or
 * through setGroupId. The copying constructor takes id, name, sort, owner user name and status
 * from a FriendGroup, storing the status enum by its constant name.
 */
package com.belviro.android.hmt.entity;

import com.belviro.hmt.domain.FriendGroup;
import java.io.Serializable;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "ContactPersonFriendGroup")
public class ContactPersonFriendGroup implements Serializable {

    /**
     * The no-argument constructor lets the table library create the rows it reads.
     */
    public ContactPersonFriendGroup() {
    }

    public ContactPersonFriendGroup(FriendGroup friendGroup) {
        this.groupId = friendGroup.getId();
        this.groupName = friendGroup.getName();
        this.sort = friendGroup.getSort();
        // The enum is stored as its constant name string, so renaming a constant changes what new
        // rows hold; a null status stays null instead of failing on name().
        this.status = friendGroup.getStatus() == null ? null : friendGroup.getStatus().name();
        this.userName = friendGroup.getUsername();
    }

    @Column(name = "groupId", isId = true, autoGen = false)
    private Integer groupId;

    @Column(name = "groupName")
    private String groupName;

    @Column(name = "sort")
    private Integer sort;

    @Column(name = "status")
    private String status;

    @Column(name = "userName")
    private String userName;

    public Integer getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public Integer getSort() {
        return sort;
    }

    public String getStatus() {
        return status;
    }

    public String getUserName() {
        return userName;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
