/*
 * Local notice row in the NoticeDeletManagerEntivity table, mapped by xUtils. It holds a group
 * name and picture URL, which can be read back, plus noticeId and userName, which this class only
 * writes.
 */
package com.belviro.android.hmt.entity;

import java.io.Serializable;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "NoticeDeletManagerEntivity")
public class NoticeDeletManagerEntivity implements Serializable {

    @Column(name = "groupName")
    private String groupName;

    @Column(name = "picUrl")
    private String picUrl;

    /**
     * No unique constraint is declared, so rows with the same noticeId can exist side by side.
     */
    @Column(name = "noticeId")
    private String noticeId;

    @Column(name = "userName")
    private String userName;

    /**
     * Primary key; it has no setter, so only the xUtils mapping fills it.
     */
    @Column(name = "id", isId = true)
    private int id;

    public String getGroupName() {
        return groupName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
