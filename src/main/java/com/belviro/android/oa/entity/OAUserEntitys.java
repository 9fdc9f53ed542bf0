/*
 * Reply model for the personal-centre office query: state and stateInfo, then resInfo with the
 * user's office account and integral. Callers must null-check resInfo and then oaUser, since a
 * user with no account gets a null oaUser.
 */
package com.belviro.android.oa.entity;

import com.belviro.android.common.entity.PointInfoEntity;

import java.io.Serializable;

/**
 * Reply of the personal-centre OA query: the user's OA account (null when none) and integral.
 */
public class OAUserEntitys implements Serializable {
    /**
     * It is 0 when absent, so a missing state looks like an explicit 0.
     */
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

    /**
     * Pairs the office account with the points info. Either may be null independently of the
     * other.
     */
    public static class ResInfoBean implements Serializable {
        private OAUser oaUser;
        /**
         * Points info of type PointInfoEntity from the common entity package. It is read
         * separately from oaUser.
         */
        private PointInfoEntity integral;

        public OAUser getOaUser() {
            return oaUser;
        }

        public void setOaUser(OAUser oaUser) {
            this.oaUser = oaUser;
        }

        public PointInfoEntity getIntegral() {
            return integral;
        }

        public void setIntegral(PointInfoEntity integral) {
            this.integral = integral;
        }
    }
}
