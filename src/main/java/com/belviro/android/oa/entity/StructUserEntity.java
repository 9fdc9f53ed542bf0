/*
 * Pairs an IncrementUpdate with the OaUserEntity it concerns, so one entry carries the change
 * record and the member data together; both start null and are set separately.
 */
package com.belviro.android.oa.entity;

import java.io.Serializable;

/**
 * A changed member of the incremental structure reply.
 */
public class StructUserEntity implements Serializable {
    private IncrementUpdate incrementUpdate;
    private OaUserEntity oaUser;

    public IncrementUpdate getIncrementUpdate() {
        return incrementUpdate;
    }

    public void setIncrementUpdate(IncrementUpdate incrementUpdate) {
        this.incrementUpdate = incrementUpdate;
    }

    public OaUserEntity getOaUser() {
        return oaUser;
    }

    public void setOaUser(OaUserEntity oaUser) {
        this.oaUser = oaUser;
    }

}
