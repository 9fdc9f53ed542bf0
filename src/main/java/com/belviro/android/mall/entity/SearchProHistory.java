/*
 * Stores one past product search as an xUtils database row in the table SearchProHistory, with the
 * columns id, searchStr and date.
 */
package com.belviro.android.mall.entity;

import java.io.Serializable;
import java.util.Date;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Row of the local database (xUtils), also handed between screens.
 */
@Table(name = "SearchProHistory")
public class SearchProHistory implements Serializable {

    /**
     * Marked isId, so this column is the table's primary key; the class declares no getter or
     * setter for it.
     */
    @Column(name = "id", isId = true)
    private int id;
    @Column(name = "searchStr")
    private String searchStr;
    @Column(name = "date")
    private Date date;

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
