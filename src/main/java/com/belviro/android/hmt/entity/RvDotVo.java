/*
 * A dot with a selected flag that can be toggled and a position fixed at construction; position
 * has no getter in this class.
 */
package com.belviro.android.hmt.entity;

import java.io.Serializable;

public class RvDotVo implements Serializable {

    private int position;

    public RvDotVo(boolean selected, int position) {
        this.selected = selected;
        this.position = position;
    }

    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
