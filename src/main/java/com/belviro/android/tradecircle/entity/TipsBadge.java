/*
 * Serializable pair of int count and int type; both default to 0, and the setters accept any
 * value, negatives included.
 */
package com.belviro.android.tradecircle.entity;

public class TipsBadge implements java.io.Serializable {
    private int count;
    private int type;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
