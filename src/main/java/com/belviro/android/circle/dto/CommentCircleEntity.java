/*
 * Holds one comment on a circle post, stored in the CommentCircleEntity table and linked to its
 * post through circleNetId. Two display getters fall back to user names when nicknames are
 * missing. equals and hashCode rest only on the comment's network id, so collections treat two
 * objects with the same circleCommentNetId as one comment.
 */
package com.belviro.android.circle.dto;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 评论的圈子实体
 */

@Table(name = "CommentCircleEntity")
public class CommentCircleEntity implements Serializable {

    /**
     * 本地数据库自增主键
     */
    @Column(name = "id", isId = true)
    private Integer id;

    //当前圈子主键id
    @Column(name = "circleNetId")
    private Integer circleNetId;

    /**
     * 当前用户
     */
    @Column(name = "loginUser")
    private String loginUser;

    //评论人
    @Column(name = "circleCommentNickName")
    private String circleCommentNickName;

    //评论的内容
    @Column(name = "circleCommentContent")
    private String circleCommentContent;

    //回复谁
    @Column(name = "replyUser")
    private String replyUser;

    //回复谁
    @Column(name = "circleReplyNickName")
    private String circleReplyNickName;

    //评论的网络主键id
    @Column(name = "circleCommentNetId")
    private Integer circleCommentNetId;

    //评论名字
    @Column(name = "circleCommentUserName")
    private String circleCommentUserName;

    //评论时间
    @Column(name = "commentTime")
    private Long commentTime;

    //评论人头像
    @Column(name = "headPic")
    private String headPic;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getCircleNetId() {
        return circleNetId;
    }

    public void setCircleNetId(Integer circleNetId) {
        this.circleNetId = circleNetId;
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void setLoginUser(String loginUser) {
        this.loginUser = loginUser;
    }

    public String getCircleCommentNickName() {
        // The fallback is written back to the field: once filled from circleCommentUserName, it no
        // longer follows later changes to that name, and it stays null if both are null.
        if (circleCommentNickName == null)
            circleCommentNickName = circleCommentUserName;
        return circleCommentNickName;
    }

    public void setCircleCommentNickName(String circleCommentNickName) {
        this.circleCommentNickName = circleCommentNickName;
    }

    public String getCircleCommentContent() {
        return circleCommentContent;
    }

    public void setCircleCommentContent(String circleCommentContent) {
        this.circleCommentContent = circleCommentContent;
    }

    public String getReplyUser() {
        return replyUser;
    }

    public void setReplyUser(String replyUser) {
        this.replyUser = replyUser;
    }

    public String getCircleReplyNickName() {
        // Uses the same write-back fallback, here from replyUser; the result is null when both are
        // null.
        if (circleReplyNickName == null)
            circleReplyNickName = replyUser;
        return circleReplyNickName;
    }

    public void setCircleReplyNickName(String circleReplyNickName) {
        this.circleReplyNickName = circleReplyNickName;
    }

    public Integer getCircleCommentNetId() {
        return circleCommentNetId;
    }

    public void setCircleCommentNetId(Integer circleCommentNetId) {
        this.circleCommentNetId = circleCommentNetId;
    }

    public String getCircleCommentUserName() {
        return circleCommentUserName;
    }

    public void setCircleCommentUserName(String circleCommentUserName) {
        this.circleCommentUserName = circleCommentUserName;
    }

    public Long getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(Long commentTime) {
        this.commentTime = commentTime;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    @Override
    public boolean equals(Object obj) {
        // This also rejects null, because instanceof is false for null.
        if (!(obj instanceof CommentCircleEntity)) {
            return false;
        }
        CommentCircleEntity commentCircleEntity = (CommentCircleEntity) obj;
        // Only the network ids are compared, and content, time and author are ignored. For
        // example, two objects that both have circleCommentNetId 42 are equal even if their text
        // differs. The argument's id has equals called on it, so that id must be non-null.
        return commentCircleEntity.getCircleCommentNetId().equals(this.getCircleCommentNetId());
    }

    @Override
    public int hashCode() {
        // Agrees with equals: an Integer 42 hashes to 42, so equal comments land in the same
        // bucket, and a null id hashes to 0.
        return circleCommentNetId == null ? 0 : circleCommentNetId.hashCode();
    }


}
