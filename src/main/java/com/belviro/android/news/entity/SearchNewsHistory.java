/*
 * Keeps one searched string and a Date per xUtils row; the class fills in neither, and nothing
 * here stops the same searchStr from being stored twice.
 */
package com.belviro.android.news.entity;

import java.util.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * One keyword of the news search history, newest first by date.
 */
@Table(name = "SearchNewsHistory")
public class SearchNewsHistory {
    @Column(name = "id", isId = true)
    private Integer id;

    @Column(name = "searchStr")
    private String searchStr;

    /**
     * Left null unless the caller sets it, since the class never fills it in.
     */
    @Column(name = "date")
    private Date date;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getSearchStr() {
        return searchStr;
    }

    public void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
