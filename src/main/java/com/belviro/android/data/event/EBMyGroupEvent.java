/*
 * Carries three lists of CustomGroupEntivity side by side, each passed in through the constructor
 * and exposed through its own getter and setter. The lists are stored without copying, so the
 * holder and the caller share them.
 */
package com.belviro.android.data.event;

import com.belviro.android.hmt.entity.CustomGroupEntivity;

import java.util.List;

public class EBMyGroupEvent {

    /**
     * These fields have no access modifier, so any class in this package can read and replace them
     * directly, bypassing the setters.
     */
    List<CustomGroupEntivity> listCreate;
    List<CustomGroupEntivity> listManage;
    List<CustomGroupEntivity> listJoin;

    public EBMyGroupEvent(List<CustomGroupEntivity> listCreate, List<CustomGroupEntivity> listManage, List<CustomGroupEntivity> listJoin) {
        this.listCreate = listCreate;
        this.listManage = listManage;
        this.listJoin = listJoin;
    }

    public List<CustomGroupEntivity> getListCreate() {
        return listCreate;
    }

    public void setListCreate(List<CustomGroupEntivity> listCreate) {
        this.listCreate = listCreate;
    }

    public List<CustomGroupEntivity> getListManage() {
        return listManage;
    }

    public void setListManage(List<CustomGroupEntivity> listManage) {
        this.listManage = listManage;
    }

    public List<CustomGroupEntivity> getListJoin() {
        return listJoin;
    }

    public void setListJoin(List<CustomGroupEntivity> listJoin) {
        this.listJoin = listJoin;
    }
}
