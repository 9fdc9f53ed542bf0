/*
 * Carries a single int personType, set by the only constructor and changeable later through its
 * setter.
 */
package com.belviro.android.news.entity;

public class UpDateAddStaff {
    private int personType;

    public UpDateAddStaff(int personType) {
        this.personType = personType;
    }

    public int getPersonType() {
        return personType;
    }

    public void setPersonType(int personType) {
        this.personType = personType;
    }
}
