package com.belviro.android.news.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * One entry of the personal page's feature grid: its name and feature code (itemTypes), whether
 * the user added it, and whose grid it belongs to. Two entries are equal when their feature codes
 * are.
 */
@Table(name = "UserHomeSetting")
public class UserHomeSetting implements OperationVo {
    @Column(name = "id", isId = true)
    private Integer id;

    @Column(name = "name")
    private String name;

    @Column(name = "itemTypes")
    private int itemTypes;

    @Column(name = "userName")
    private String userName;

    @Column(name = "isAdd")
    private boolean isAdd;

    public UserHomeSetting() {
    }

    public UserHomeSetting(String name, int itemTypes) {
        this.name = name;
        this.itemTypes = itemTypes;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getItemTypes() {
        return itemTypes;
    }

    public void setItemTypes(int itemTypes) {
        this.itemTypes = itemTypes;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    /** Grid cell (OperationContentAdapter.CHILD). */
    @Override
    public int getItemType() {
        return 2;
    }

    /** Four cells to a row. */
    @Override
    public int getSpanSize() {
        return 4;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UserHomeSetting)) return false;
        return itemTypes == ((UserHomeSetting) o).itemTypes;
    }

    @Override
    public int hashCode() {
        return itemTypes;
    }
}
