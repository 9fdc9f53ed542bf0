/*
 * Serializable holder of a group's id, name and grouphead, with plain getters and setters; id is 0
 * and the strings are null until set.
 */
package com.belviro.android.tradecircle.entity;

public class CustomGroup implements java.io.Serializable {
    private String grouphead;
    private String name;
    private int id;

    public String getGrouphead() {
        return grouphead;
    }

    public void setGrouphead(String grouphead) {
        this.grouphead = grouphead;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
