/*
 * Holds one selectable score option with its id, score value and selection flag, and is
 * Serializable so it can be stored or passed in serialized form.
 */
package com.belviro.android.oa.entity;

import java.io.Serializable;

public class ItemScoreEntity implements Serializable {
    private Integer score;
    private boolean isSelected;
    /**
     * Set only by the constructor; no accessor reads it.
     */
    private int id;

    public ItemScoreEntity(int id, Integer score, boolean isSelected) {
        this.id = id;
        this.score = score;
        this.isSelected = isSelected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }
}
