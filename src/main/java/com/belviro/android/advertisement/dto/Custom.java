/*
 * Mutable holder of an id, title, link and int status, filled through its setters; nothing is
 * checked, so unset strings stay null and unset ints stay 0.
 */
package com.belviro.android.advertisement.dto;

public class Custom {
    private int id;
    private String title;
    private String link;
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
