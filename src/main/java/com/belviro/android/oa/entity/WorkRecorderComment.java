/*
 * Holds one comment with its text, a long time value and the author's real name, head picture and
 * user name, all set and read through plain accessors with no checks.
 */
package com.belviro.android.oa.entity;

import java.io.Serializable;

/**
 * A comment on a work log.
 */
public class WorkRecorderComment implements Serializable {
    /**
     * A primitive int that is 0 on a new object, so a comment with no id set looks the same as one
     * whose id is 0.
     */
    private int id;
    private String workComment;
    /**
     * A long with no unit stated here; it reads 0 when unset.
     */
    private long workCommentDate;
    private String userRealname;
    /**
     * Kept as text; nothing in this class loads or checks it.
     */
    private String userHeadPic;
    private String username;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWorkComment() {
        return workComment;
    }

    public void setWorkComment(String workComment) {
        this.workComment = workComment;
    }

    public long getWorkCommentDate() {
        return workCommentDate;
    }

    public void setWorkCommentDate(long workCommentDate) {
        this.workCommentDate = workCommentDate;
    }

    public String getUserRealname() {
        return userRealname;
    }

    public void setUserRealname(String userRealname) {
        this.userRealname = userRealname;
    }

    public String getUserHeadPic() {
        return userHeadPic;
    }

    public void setUserHeadPic(String userHeadPic) {
        this.userHeadPic = userHeadPic;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
