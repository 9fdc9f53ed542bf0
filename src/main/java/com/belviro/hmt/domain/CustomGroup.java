/*
 * A Serializable custom group: an id, name, brief, type, head picture, a state number and resInfo.
 * Each field is read and written only through plain getters and setters.
 */
package com.belviro.hmt.domain;

import java.io.Serializable;

/**
 * CustomGroup: fields as the server sends them and the screens read them.
 */
public class CustomGroup implements Serializable {

    /**
     * A boxed Integer, so a group without an id holds null rather than 0.
     */
    private Integer id;
    private String name;
    private String brief;
    /**
     * Free text, not an enum.
     */
    private String grouptype;
    private String grouphead;
    /**
     * A primitive int, so an unset state reads as 0.
     */
    private int state;
    private String resInfo;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getGrouptype() {
        return grouptype;
    }

    public void setGrouptype(String grouptype) {
        this.grouptype = grouptype;
    }

    public String getGrouphead() {
        return grouphead;
    }

    public void setGrouphead(String grouphead) {
        this.grouphead = grouphead;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getResInfo() {
        return resInfo;
    }

    public void setResInfo(String resInfo) {
        this.resInfo = resInfo;
    }
}
