/*
 * Serializable bean for a staff entry with no logic of its own; every field stays null or 0 until
 * set, and the collect count is held as text, not a number.
 */
package com.belviro.android.news.entity;

import java.io.Serializable;

public class AddStaffVo implements Serializable {
    private String id;
    private String userName;
    private String description;
    private int personType;
    /**
     * Stored as a String, so it is shown exactly as given and any arithmetic needs parsing first.
     */
    private String collectNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getPersonType() {
        return personType;
    }

    public void setPersonType(int personType) {
        this.personType = personType;
    }

    public String getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }
}
