/*
 * Pair of an id and a number, built through its two-argument constructor; there is no no-argument
 * constructor, and it is not Serializable.
 */
package com.belviro.android.tradecircle.entity;

public class DragBoothCommitEntuty {
    private int id;
    private int number;

    public DragBoothCommitEntuty(int id, int number) {
        this.id = id;
        this.number = number;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
