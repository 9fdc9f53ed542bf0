/*
 * Holds the single integer id of a circle entry, which is 0 until it is set.
 */
package com.belviro.android.circle.network.entity;

public class DeleteCircleEntity {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
