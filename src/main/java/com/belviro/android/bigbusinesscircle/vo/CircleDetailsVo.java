/*
 * Models a reply with an integer state, a state message and a ResInfoBean payload whose single
 * field is an FCSubjectAbsract. The nested bean offers only a getter, so no code in this class
 * ever assigns that field.
 */
package com.belviro.android.bigbusinesscircle.vo;

import com.belviro.android.circle.network.entity.FCSubjectAbsract;

public class CircleDetailsVo {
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
     * The bean is static, so it can be created without an outer CircleDetailsVo;
     * getFcSubjectAbsract returns null until something fills the field.
     */
    public static class ResInfoBean {
        private FCSubjectAbsract fcSubjectAbsract;
        public FCSubjectAbsract getFcSubjectAbsract() { return fcSubjectAbsract; }
    }
}
