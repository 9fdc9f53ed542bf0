/*
 * One exhibition message: the exhibitionid it names, headpic, title, msgtype, contend and
 * username. ExhibitionMessage's ResInfo lists these, and being Serializable lets each one be
 * passed on its own.
 */
package com.belviro.android.tradecircle.entity.myArea;

public class MessageExhibition implements java.io.Serializable {
    /**
     * An int, so an unset id reads as 0.
     */
    private int exhibitionid;
    private String headpic;
    private String title;
    /**
     * A free string; unlike MessageCircle's status, no constants for its values are defined here.
     */
    private String msgtype;
    private String contend;
    private String username;

    public int getExhibitionid() {
        return exhibitionid;
    }

    public void setExhibitionid(int exhibitionid) {
        this.exhibitionid = exhibitionid;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }

    public String getContend() {
        return contend;
    }

    public void setContend(String contend) {
        this.contend = contend;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
