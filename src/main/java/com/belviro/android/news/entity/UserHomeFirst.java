/*
 * Keeps three boolean flags per userName in one xUtils row; all three start false on a new object,
 * so a row saved without setting them records each as false.
 */
package com.belviro.android.news.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Per-user flags of the personal page: guide dismissed (isFirst), grid edited by the user
 * (defaultData) and the edit screen's intro shown (operationFirst).
 */
@Table(name = "UserHomeFirst")
public class UserHomeFirst {
    @Column(name = "id", isId = true)
    private Integer id;

    /**
     * Nothing makes userName unique, so saving twice for one user without reusing the id yields
     * two rows.
     */
    @Column(name = "userName")
    private String userName;

    /**
     * The column name comes from the annotation, while the accessors are named isFirst() and
     * setFirst(), so the getter and the column do not share the setter's name.
     */
    @Column(name = "isFirst")
    private boolean isFirst;

    @Column(name = "defaultData")
    private boolean defaultData;

    @Column(name = "operationFirst")
    private boolean operationFirst;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public boolean isDefaultData() {
        return defaultData;
    }

    public void setDefaultData(boolean defaultData) {
        this.defaultData = defaultData;
    }

    public boolean isOperationFirst() {
        return operationFirst;
    }

    public void setOperationFirst(boolean operationFirst) {
        this.operationFirst = operationFirst;
    }
}
