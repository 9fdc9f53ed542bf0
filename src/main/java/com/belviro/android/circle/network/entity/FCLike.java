/*
 * Holds one like of a circle subject as received from the server, and getLocal() turns it into a
 * PraiseCircleEntity row. The conversion copies the id, subject id, author, nickname, head picture
 * and time, and adds the current login user name.
 */
package com.belviro.android.circle.network.entity;

import com.belviro.android.circle.dto.PraiseCircleEntity;
import com.belviro.android.common.activity.NewApplication;

public class FCLike implements java.io.Serializable {
    /**
     * id is the like's own server id and subjectId is the circle entry that was liked, as getLocal
     * maps them. Both are boxed and can be null.
     */
    private Integer id;
    private Integer subjectId;
    private String userName;
    private String markName;
    private String headPic;
    private Long createTime;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(Integer subjectId) {
        this.subjectId = subjectId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMarkName() {
        return markName;
    }

    public void setMarkName(String markName) {
        this.markName = markName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    /** The like as a local row. */
    public PraiseCircleEntity getLocal() {
        PraiseCircleEntity entity = new PraiseCircleEntity();
        entity.setCirclePraiseNetId(id);
        entity.setCircleNetId(subjectId);
        // The value is read from NewApplication.instance on every call, so converting after the
        // account has changed tags the row with the new account.
        entity.setLoginUser(NewApplication.instance.getLoginUserName());
        entity.setCirclePraiseUserName(userName);
        entity.setCirclePraiseNickName(markName);
        entity.setHeadPic(headPic);
        entity.setCreateTime(createTime);
        return entity;
    }
}
