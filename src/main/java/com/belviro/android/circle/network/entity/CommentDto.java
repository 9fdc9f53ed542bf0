/*
 * Holds a server reply about a comment: a numeric state, a state message and, nested under
 * resInfo, the FCComment itself. Unset fields keep their defaults, which are 0 for state and null
 * for the rest.
 */
package com.belviro.android.circle.network.entity;

public class CommentDto {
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
     * This nesting level mirrors the reply's resInfo object and holds only fcComment.
     */
    public static class ResInfoBean {
        private FCComment fcComment;
        public FCComment getFcComment() { return fcComment; }
        public void setFcComment(FCComment fcComment) { this.fcComment = fcComment; }
    }
}
