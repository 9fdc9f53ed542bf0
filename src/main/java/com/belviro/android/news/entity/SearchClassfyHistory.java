/*
 * Stores each history entry as an xUtils row holding a category id and name, a channel id and
 * name, and a java.util.Date. The class never fills in date and declares no unique column, so two
 * saves of the same category give two rows unless callers check first.
 */
package com.belviro.android.news.entity;

import java.util.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * One browsed news category (channel and category) of the search screen's history.
 */
@Table(name = "SearchClassfyHistory")
public class SearchClassfyHistory {
    /**
     * Primary key column marked by isId; it is not derived from cateId, so it does not make
     * entries unique per category.
     */
    @Column(name = "id", isId = true)
    private Integer id;

    @Column(name = "cateId")
    private String cateId;

    @Column(name = "cateName")
    private String cateName;

    /**
     * Field and column keep the chanel spelling; changing the column name would stop rows saved
     * earlier from mapping to this field.
     */
    @Column(name = "chanelId")
    private String chanelId;

    @Column(name = "chanelName")
    private String chanelName;

    @Column(name = "date")
    private Date date;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public String getChanelId() {
        return chanelId;
    }

    public void setChanelId(String chanelId) {
        this.chanelId = chanelId;
    }

    public String getChanelName() {
        return chanelName;
    }

    public void setChanelName(String chanelName) {
        this.chanelName = chanelName;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
