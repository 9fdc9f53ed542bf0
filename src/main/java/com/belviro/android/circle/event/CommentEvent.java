/*
 * Carries the post id and the replier's user name and nickname for a comment on the detail screen.
 * All three are set by the only constructor and can be replaced later through setters.
 */
package com.belviro.android.circle.event;

/**
 * 朋友圈详情评论事件实体
 */
public class CommentEvent {

    /** 动态唯一标识 */
    private int subjectId;

    /** 评论人 */
    private String replyName;

    /** 评论人昵称 */
    private String replyNickeName;

    /**
     * Stores the arguments as given; null names are kept without any check.
     */
    public CommentEvent(int subjectId, String replyName, String replyNickeName) {
        this.subjectId = subjectId;
        this.replyName = replyName;
        this.replyNickeName = replyNickeName;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public String getReplyNickeName() {
        return replyNickeName;
    }

    public void setReplyNickeName(String replyNickeName) {
        this.replyNickeName = replyNickeName;
    }
}
