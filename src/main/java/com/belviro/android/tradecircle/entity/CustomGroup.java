package com.belviro.android.tradecircle.entity;

public class CustomGroup implements java.io.Serializable {
    private String grouphead;
    private String name;
    private String id;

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
