/*
 * Holds one comment on a circle subject as received from the network, and getLocal() converts it
 * into a CommentCircleEntity row. The conversion copies each field across one to one: markName
 * becomes the comment nickname and createTime becomes the comment time. It also stamps the row
 * with the login user name read from NewApplication.instance at the time of the call. The class is
 * Serializable, so whole instances can go through Java serialization.
 */
package com.belviro.android.circle.network.entity;

import com.belviro.android.circle.dto.CommentCircleEntity;
import com.belviro.android.common.activity.NewApplication;

public class FCComment implements java.io.Serializable {
    /**
     * Going by getLocal, id is the comment's own server id and subjectId is the id of the circle
     * entry the comment belongs to. Both are boxed, so they can be null.
     */
    private Integer id;
    private Integer subjectId;
    private String userName;
    private String markName;
    private String headPic;
    private String content;
    /**
     * replyUser and replyMarkName name the user being replied to, and they map to the row's reply
     * user and reply nickname.
     */
    private String replyUser;
    private String replyMarkName;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReplyUser() {
        return replyUser;
    }

    public void setReplyUser(String replyUser) {
        this.replyUser = replyUser;
    }

    public String getReplyMarkName() {
        return replyMarkName;
    }

    public void setReplyMarkName(String replyMarkName) {
        this.replyMarkName = replyMarkName;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    /** The comment as a local row: net ids, author, reply target, text and time. */
    public CommentCircleEntity getLocal() {
        CommentCircleEntity entity = new CommentCircleEntity();
        entity.setCircleCommentNetId(id);
        entity.setCircleNetId(subjectId);
        // This needs NewApplication.instance to be set. It records the account logged in when
        // getLocal runs, not the comment's author, who goes into the comment user name.
        entity.setLoginUser(NewApplication.instance.getLoginUserName());
        entity.setCircleCommentUserName(userName);
        entity.setCircleCommentNickName(markName);
        entity.setHeadPic(headPic);
        entity.setCircleCommentContent(content);
        entity.setReplyUser(replyUser);
        entity.setCircleReplyNickName(replyMarkName);
        entity.setCommentTime(createTime);
        return entity;
    }
}
