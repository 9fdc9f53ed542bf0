package com.belviro.hmt.domain;


/**
 * GroupMessage: fields as the server sends them and the screens read them.
 */
public class GroupMessage extends SuperGroupMessage {

    private String contend;
    private String area;

    public String getContend() {
        return contend;
    }

    public void setContend(String contend) {
        this.contend = contend;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
