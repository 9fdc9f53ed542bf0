/*
 * Serializable holder for one record of id, status, primary picture, name, description and join
 * time, each read and written unchanged through its own getter and setter.
 */
package com.belviro.android.tradecircle.entity;

public class ExhibiteEntity implements java.io.Serializable {
    private int id;
    /**
     * A bare int with no range check; the setter stores any value.
     */
    private int status;
    private String primaryPic;
    private String name;
    private String description;
    /**
     * Boxed Long, so it stays null until set; unboxing that null into a long throws
     * NullPointerException.
     */
    private Long joinTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPrimaryPic() {
        return primaryPic;
    }

    public void setPrimaryPic(String primaryPic) {
        this.primaryPic = primaryPic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(Long joinTime) {
        this.joinTime = joinTime;
    }
}
