/*
 * Pairs an IncrementUpdate with the TeamOrganizational it goes with, so one list entry carries
 * both the change record and the department data. Each reference stays null until its own setter
 * is called.
 */
package com.belviro.android.oa.entity;

import java.io.Serializable;

/**
 * A changed department of the incremental structure reply.
 */
public class StructLayerEntity implements Serializable {
    private IncrementUpdate incrementUpdate;
    private TeamOrganizational teamOrganizational;

    public IncrementUpdate getIncrementUpdate() {
        return incrementUpdate;
    }

    public void setIncrementUpdate(IncrementUpdate incrementUpdate) {
        this.incrementUpdate = incrementUpdate;
    }

    public TeamOrganizational getTeamOrganizational() {
        return teamOrganizational;
    }

    public void setTeamOrganizational(TeamOrganizational teamOrganizational) {
        this.teamOrganizational = teamOrganizational;
    }

}
