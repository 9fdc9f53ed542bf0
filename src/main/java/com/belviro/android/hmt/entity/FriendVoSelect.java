package com.belviro.android.hmt.entity;

import java.io.Serializable;

public class FriendVoSelect implements Serializable {

    private String friendVo;

    private boolean multiple;

    private boolean multipleSeleted;

    private String selectType;

    public String getFriendVo() {
        return friendVo;
    }

    public boolean isMultiple() {
        return multiple;
    }

    public boolean isMultipleSeleted() {
        return multipleSeleted;
    }

    public void setIsMultiple(boolean multiple) {
        this.multiple = multiple;
    }

    public void setIsMultipleSeleted(boolean multipleSeleted) {
        this.multipleSeleted = multipleSeleted;
    }

    public void setSelectType(String selectType) {
        this.selectType = selectType;
    }
}
