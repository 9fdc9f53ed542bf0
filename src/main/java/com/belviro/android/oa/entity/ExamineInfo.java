/*
 * A plain Serializable holder for one application. The whole object, approvers included, can go
 * into an Intent or Bundle, as long as the approver list is itself a Serializable list such as
 * ArrayList.
 */
package com.belviro.android.oa.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One leave/overtime/trip/make-up application with its approvers (type 1 leave, 2 overtime, 3 trip, 4 make-up punch).
 */
public class ExamineInfo implements Serializable {
    private int id;
    /**
     * A type code from the class comment; unset, it reads 0, which matches none of those codes.
     */
    private int type;
    private int leaveType;
    private String userRealname;
    private String userHeadPic;
    /**
     * applyTime, startTime and endTime are stored as received; no conversion happens in this
     * class.
     */
    private long applyTime;
    private long startTime;
    private long endTime;
    /**
     * A double, so fractional lengths such as 0.5 can be held.
     */
    private double timeLength;
    private String reason;
    /**
     * The state of the whole application, distinct from each approver's own approvalState.
     */
    private int approvalState;
    /**
     * Null until set, so callers check it before iterating.
     */
    private List<ApproverVo> approverVos;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLeaveType() {
        return leaveType;
    }

    public void setLeaveType(int leaveType) {
        this.leaveType = leaveType;
    }

    public String getUserRealname() {
        return userRealname;
    }

    public void setUserRealname(String userRealname) {
        this.userRealname = userRealname;
    }

    public String getUserHeadPic() {
        return userHeadPic;
    }

    public void setUserHeadPic(String userHeadPic) {
        this.userHeadPic = userHeadPic;
    }

    public long getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public double getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(double timeLength) {
        this.timeLength = timeLength;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getApprovalState() {
        return approvalState;
    }

    public void setApprovalState(int approvalState) {
        this.approvalState = approvalState;
    }

    public List<ApproverVo> getApproverVos() {
        return approverVos;
    }

    public void setApproverVos(List<ApproverVo> approverVos) {
        this.approverVos = approverVos;
    }

    /**
     * One approver of the application. It is nested static, so it can be built without an
     * ExamineInfo, and Serializable, so it travels with its parent.
     */
    public static class ApproverVo implements Serializable {
        /**
         * The approver's id, separate from the application id in ExamineInfo.
         */
        private int oaId;
        private String realName;
        private String headPic;
        /**
         * approvalState and approvalResult are two separate ints, both 0 when unset; read both
         * rather than inferring one from the other.
         */
        private int approvalState;
        private int approvalResult;
        /**
         * Text that goes with approvalResult; null when none is set.
         */
        private String resultCause;
        /**
         * Stored as received; 0 when unset.
         */
        private long approvalTime;

        public int getOaId() {
            return oaId;
        }

        public void setOaId(int oaId) {
            this.oaId = oaId;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public int getApprovalState() {
            return approvalState;
        }

        public void setApprovalState(int approvalState) {
            this.approvalState = approvalState;
        }

        public int getApprovalResult() {
            return approvalResult;
        }

        public void setApprovalResult(int approvalResult) {
            this.approvalResult = approvalResult;
        }

        public String getResultCause() {
            return resultCause;
        }

        public void setResultCause(String resultCause) {
            this.resultCause = resultCause;
        }

        public long getApprovalTime() {
            return approvalTime;
        }

        public void setApprovalTime(long approvalTime) {
            this.approvalTime = approvalTime;
        }

    }
}
