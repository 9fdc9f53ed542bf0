/*
 * Wraps a response made of a state code, state text and a nested ResInfoBean payload. The payload
 * carries a boxed maxVersion plus three lists: two of BCNewCircle and one of IncrementFCSubjectVo.
 * None of these has an initializer, so each reads null until set.
 */
package com.belviro.android.bigbusinesscircle.vo;

import com.belviro.android.circle.network.entity.IncrementFCSubjectVo;

import java.util.List;

public class MerchantAvenueVo {

    /**
     * Primitive, so it reads 0 when never set, while stateInfo and resInfo read null.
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
     * Static nested class, so it can be built without an enclosing MerchantAvenueVo.
     */
    public static class ResInfoBean {

        /**
         * Long rather than long: it can be null, and unboxing it directly would throw.
         */
        private Long maxVersion;
        private List<BCNewCircle> visitCircles;
        private List<BCNewCircle> interestsCircles;
        private List<IncrementFCSubjectVo> incrementFCSubjectVos;

        public Long getMaxVersion() {
            return maxVersion;
        }

        public void setMaxVersion(Long maxVersion) {
            this.maxVersion = maxVersion;
        }

        public List<BCNewCircle> getVisitCircles() {
            return visitCircles;
        }

        public void setVisitCircles(List<BCNewCircle> visitCircles) {
            this.visitCircles = visitCircles;
        }

        public List<BCNewCircle> getInterestsCircles() {
            return interestsCircles;
        }

        public void setInterestsCircles(List<BCNewCircle> interestsCircles) {
            this.interestsCircles = interestsCircles;
        }

        public List<IncrementFCSubjectVo> getIncrementFCSubjectVos() {
            return incrementFCSubjectVos;
        }

        public void setIncrementFCSubjectVos(List<IncrementFCSubjectVo> incrementFCSubjectVos) {
            this.incrementFCSubjectVos = incrementFCSubjectVos;
        }


    }
}
