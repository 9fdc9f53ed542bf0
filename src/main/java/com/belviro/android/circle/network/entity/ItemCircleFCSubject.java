/*
 * Holds a server reply that carries a single circle subject: a numeric state, a state message and
 * the FCSubjectAbsract nested under resInfo.
 */
package com.belviro.android.circle.network.entity;

public class ItemCircleFCSubject {
    private int state;
    private String stateInfo;
    private ResInfo resInfo;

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

    public ResInfo getResInfo() {
        return resInfo;
    }

    public void setResInfo(ResInfo resInfo) {
        this.resInfo = resInfo;
    }

    /**
     * The subject has no setter, so outside code can only read it, and it is null until filled.
     */
    public static class ResInfo {
        private FCSubjectAbsract fcSubjectAbsract;
        public FCSubjectAbsract getFcSubjectAbsract() { return fcSubjectAbsract; }
    }
}
