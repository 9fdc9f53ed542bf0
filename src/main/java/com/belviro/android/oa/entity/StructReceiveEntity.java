/*
 * Models the structure reply: an int state, a message and a ResInfoBean holding the team, its
 * originator and two lists of change entries. One list holds StructLayerEntity for departments and
 * the other holds StructUserEntity for members, and each entry pairs an IncrementUpdate with its
 * data. The holders do no work themselves; each getter returns the stored reference, and nothing
 * here orders, merges or checks the lists.
 */
package com.belviro.android.oa.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Incremental company-structure reply.
 */
public class StructReceiveEntity implements Serializable {
    private int state;
    private String stateInfo;
    private ResInfoBean resInfo;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public void setStateInfo(String stateInfo) {
        this.stateInfo = stateInfo;
    }

    public ResInfoBean getResInfo() {
        return resInfo;
    }

    public void setResInfo(ResInfoBean resInfo) {
        this.resInfo = resInfo;
    }

    public static class ResInfoBean implements Serializable {
        private CompanyTeamEntity team;
        /**
         * Null until set, like the team above.
         */
        private OaUserEntity originator;
        /**
         * Both lists are stored by reference and stay null until set, so an absent list and an
         * empty one are different cases for a reader.
         */
        private List<StructLayerEntity> listOrgIs;
        private List<StructUserEntity> listOrgUserIs;

        public CompanyTeamEntity getTeam() {
            return team;
        }

        public void setTeam(CompanyTeamEntity team) {
            this.team = team;
        }

        public OaUserEntity getOriginator() {
            return originator;
        }

        public void setOriginator(OaUserEntity originator) {
            this.originator = originator;
        }

        public List<StructLayerEntity> getListOrgIs() {
            return listOrgIs;
        }

        public void setListOrgIs(List<StructLayerEntity> listOrgIs) {
            this.listOrgIs = listOrgIs;
        }

        public List<StructUserEntity> getListOrgUserIs() {
            return listOrgUserIs;
        }

        public void setListOrgUserIs(List<StructUserEntity> listOrgUserIs) {
            this.listOrgUserIs = listOrgUserIs;
        }

    }
}
