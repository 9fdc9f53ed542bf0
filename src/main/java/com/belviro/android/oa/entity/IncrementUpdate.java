/*
 * A Serializable record of one change: which relation it affects, what kind of change it is, and
 * at which version.
 */
package com.belviro.android.oa.entity;

import java.io.Serializable;

/**
 * Version stamp of an incremental structure change (status 0 add, 1 update, 2 delete).
 */
public class IncrementUpdate implements Serializable {
    private int relationId;
    /**
     * Defaults to 0, the add code, when never set.
     */
    private int status;
    /**
     * A long, so version stamps beyond int range fit.
     */
    private long version;

    public int getRelationId() {
        return relationId;
    }

    public void setRelationId(int relationId) {
        this.relationId = relationId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

}
