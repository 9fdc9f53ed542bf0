/*
 * One circle message: headpic, title, subtype, contend, the circleid it names, a prcessor with its
 * prcessornickname, and a status string. setStatus stores any string, null included, so a status
 * outside the three constants passes through getStatus unchanged.
 */
package com.belviro.android.tradecircle.entity.myArea;

public class MessageCircle implements java.io.Serializable {
    /** Values of status: not handled yet, accepted, rejected. */
    public static final String STATUS_NO_PROCESS = "NO_PROCESS";
    /**
     * Compare as STATUS_ACCEPT.equals(status) rather than with ==, since a status filled from
     * parsed text is a different String object; putting the constant first also copes with a null
     * status.
     */
    public static final String STATUS_ACCEPT = "ACCEPT";
    public static final String STATUS_REJECT = "REJECT";

    private String headpic;
    private String title;
    private String subtype;
    private String prcessornickname;
    private String contend;
    /**
     * Null until set; nothing here limits it to the three constants above.
     */
    private String status;
    /**
     * An int, so an unset id reads as 0.
     */
    private int circleid;
    private String prcessor;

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

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public String getPrcessornickname() {
        return prcessornickname;
    }

    public void setPrcessornickname(String prcessornickname) {
        this.prcessornickname = prcessornickname;
    }

    public String getContend() {
        return contend;
    }

    public void setContend(String contend) {
        this.contend = contend;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getCircleid() {
        return circleid;
    }

    public void setCircleid(int circleid) {
        this.circleid = circleid;
    }

    public String getPrcessor() {
        return prcessor;
    }

    public void setPrcessor(String prcessor) {
        this.prcessor = prcessor;
    }

}
