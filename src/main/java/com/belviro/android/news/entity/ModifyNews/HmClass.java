/*
 * Describes one class entry with an id, name, secondId and picStatus, held as a list by ModifyNews
 * and ModifyNewsForLocalLife.
 */
package com.belviro.android.news.entity.ModifyNews;

public class HmClass {
    /**
     * These boxed Integer fields stay null when unset, so unboxing them into int without a check
     * throws NullPointerException.
     */
    private Integer id;
    private String name;
    private Integer secondId;
    private Integer picStatus;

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

    public Integer getSecondId() {
        return secondId;
    }

    public void setSecondId(Integer secondId) {
        this.secondId = secondId;
    }

    public Integer getPicStatus() {
        return picStatus;
    }

    public void setPicStatus(Integer picStatus) {
        this.picStatus = picStatus;
    }
}
