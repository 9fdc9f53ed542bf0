/*
 * Holds selection state for items that can be picked: a multiple-selected flag, a select mark, a
 * select type and a separate multiple flag. Some fields have two accessor names that reach the
 * same field.
 */
package com.belviro.hmt.vo;

import java.io.Serializable;

/**
 * SeletedEntity: fields as the server sends them and the screens read them.
 */
public class SeletedEntity implements Serializable {

    /**
     * setMultipleSeleted and setIsMultipleSeleted both write this one field.
     */
    private boolean multipleSeleted;
    private String selectMark;
    private String selectType;
    /**
     * A separate field from multipleSeleted, and nothing here links the two; isMultiple and
     * isIsMultiple both read it, and only setIsMultiple writes it.
     */
    private boolean isMultiple;

    public boolean isMultipleSeleted() {
        return multipleSeleted;
    }

    public void setMultipleSeleted(boolean multipleSeleted) {
        this.multipleSeleted = multipleSeleted;
    }

    public void setIsMultipleSeleted(boolean multipleSeleted) {
        this.multipleSeleted = multipleSeleted;
    }

    public String getSelectMark() {
        return selectMark;
    }

    public void setSelectMark(String selectMark) {
        this.selectMark = selectMark;
    }

    public String getSelectType() {
        return selectType;
    }

    public void setSelectType(String selectType) {
        this.selectType = selectType;
    }

    public boolean isMultiple() {
        return isMultiple;
    }

    public boolean isIsMultiple() {
        return isMultiple;
    }

    public void setIsMultiple(boolean isMultiple) {
        this.isMultiple = isMultiple;
    }
}
