package com.belviro.hmt.vo.newest;

import java.io.Serializable;

/**
 * One row of the server's "newest" (conversation list) summary: who it is with (userid, markName,
 * headPic), the last content and its time ("yyyy-MM-dd HH:mm:ss"), the unread count and the id of
 * the first unread message. The subclasses say which kind of conversation it is.
 */
public class NewestVo implements Serializable {
    private String userid;
    private String markName;
    private String headPic;
    private String contend;
    private String time;
    private int count;
    private Integer msgId;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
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

    public String getContend() {
        return contend;
    }

    public void setContend(String contend) {
        this.contend = contend;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Integer getMsgId() {
        return msgId;
    }

    public void setMsgId(Integer msgId) {
        this.msgId = msgId;
    }
}
