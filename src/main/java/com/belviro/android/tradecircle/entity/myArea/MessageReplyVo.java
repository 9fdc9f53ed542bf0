/*
 * One reply message: it bundles a CircleSubject, a Comment and a list of CommentReply with the
 * replyHeadPic and replyNickName of the replier, a long msgtime and a contend string.
 * MessageReplyReturn lists these; every field has a plain getter and setter with no checks.
 */
package com.belviro.android.tradecircle.entity.myArea;

import java.util.List;

public class MessageReplyVo implements java.io.Serializable {
    private CircleSubject circleSubject;
    private Comment comment;
    /**
     * setLists keeps the caller's list reference rather than a copy, so changes to that list show
     * through getLists.
     */
    private List<CommentReply> lists;
    private String replyHeadPic;
    private String replyNickName;
    /**
     * A long that reads 0 until setMsgtime is called.
     */
    private long msgtime;
    /**
     * Separate from the contend of the nested comment; the two are read through different getters
     * and may differ.
     */
    private String contend;

    public CircleSubject getCircleSubject() {
        return circleSubject;
    }

    public void setCircleSubject(CircleSubject circleSubject) {
        this.circleSubject = circleSubject;
    }

    public Comment getComment() {
        return comment;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    public List<CommentReply> getLists() {
        return lists;
    }

    public void setLists(List<CommentReply> lists) {
        this.lists = lists;
    }

    public String getReplyHeadPic() {
        return replyHeadPic;
    }

    public void setReplyHeadPic(String replyHeadPic) {
        this.replyHeadPic = replyHeadPic;
    }

    public String getReplyNickName() {
        return replyNickName;
    }

    public void setReplyNickName(String replyNickName) {
        this.replyNickName = replyNickName;
    }

    public long getMsgtime() {
        return msgtime;
    }

    public void setMsgtime(long msgtime) {
        this.msgtime = msgtime;
    }

    public String getContend() {
        return contend;
    }

    public void setContend(String contend) {
        this.contend = contend;
    }
}
