package com.belviro.android.oa.entity;

import java.io.Serializable;

/**
 * A row of the company structure list: type 1 a person, 2 a department; selected when picked.
 */
public class OaStructEntity implements Serializable {
    private int type;
    private boolean selected;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
