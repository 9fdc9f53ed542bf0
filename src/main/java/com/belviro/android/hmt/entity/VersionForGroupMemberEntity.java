/*
 * xUtils database row that keeps one version number for a user name and group id; the setters fill
 * a row and getVersion reads the stored number back.
 */
package com.belviro.android.hmt.entity;

import java.io.Serializable;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "VersionForGroupMemberEntity")
public class VersionForGroupMemberEntity implements Serializable {

    @Column(name = "version")
    private long version;

    @Column(name = "groupId")
    private String groupId;

    @Column(name = "userName")
    private String userName;

    /**
     * Marked isId, so xUtils uses it as the row key; this class has no setter for it.
     */
    @Column(name = "id", isId = true)
    private int id;

    public long getVersion() {
        return version;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
