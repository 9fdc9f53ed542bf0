/*
 * Holds six strings, title, area, contend, classify, secondId and type, with no checks; each stays
 * null until set.
 */
package com.belviro.android.news.entity;

public class UploadNews {
    private String title;
    private String area;
    /**
     * Spelled contend, the same as the NewsDraftEntity field and column, so the two match by name.
     */
    private String contend;
    /**
     * A single string here, where the draft keeps classifyId and classifyName apart.
     */
    private String classify;
    private String secondId;
    private String type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getContend() {
        return contend;
    }

    public void setContend(String contend) {
        this.contend = contend;
    }

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public String getSecondId() {
        return secondId;
    }

    public void setSecondId(String secondId) {
        this.secondId = secondId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
