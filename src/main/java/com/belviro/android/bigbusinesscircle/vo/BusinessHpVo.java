/*
 * A state and stateInfo pair whose result carries a circle, its background and share urls, a role
 * and a list of subjects. ResInfoBean has no setters or constructor arguments, so its private
 * fields can be filled only by means such as reflection, and otherwise stay null. Because role is
 * a boxed Integer, check it for null before unboxing.
 */
package com.belviro.android.bigbusinesscircle.vo;

import java.util.List;
import com.belviro.android.circle.network.entity.FCSubjectAbsract;

public class BusinessHpVo {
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

    public static class ResInfoBean {
        private BCNewCircle circle;
        private String circleBgUrl;
        private String shareUrl;
        private Integer role;
        private List<FCSubjectAbsract> listSubject;
        public BCNewCircle getCircle() { return circle; }
        public String getCircleBgUrl() { return circleBgUrl; }
        public String getShareUrl() { return shareUrl; }
        public Integer getRole() { return role; }
        public List<FCSubjectAbsract> getListSubject() { return listSubject; }
    }
}
