/*
 * Serializable holder for a work log linked to the log being written, carrying its id, display
 * name and work type. It is filled either through the setters after the no-argument constructor,
 * or through one of the two value constructors.
 */
package com.belviro.android.oa.entity;

import java.io.Serializable;

/**
 * A work log picked as related to the one being written (logid -1 is the add button).
 */
public class LogEntity implements Serializable {
    private int logid;
    private String name;
    private int workType;

    public LogEntity() {
    }

    public LogEntity(int logid, String name) {
        this.logid = logid;
        this.name = name;
    }

    /**
     * Chains to the two-argument constructor and then sets workType. With the two-argument form,
     * workType keeps the int default of 0.
     */
    public LogEntity(int logid, String name, int workType) {
        this(logid, name);
        this.workType = workType;
    }

    public int getLogid() {
        return logid;
    }

    public void setLogid(int logid) {
        this.logid = logid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getWorkType() {
        return workType;
    }

    public void setWorkType(int workType) {
        this.workType = workType;
    }

}
