/*
 * Holds a reply whose resInfo carries a list of LogUserIntegral entries. Each entry has an
 * operationBrief text, an operationTime and an integral amount, all with setters.
 */
package com.belviro.android.hmt.entity;

import java.io.Serializable;
import java.util.List;

public class IntegralCostEntity implements Serializable {

    private ResInfoBean resInfo;

    public ResInfoBean getResInfo() {
        return resInfo;
    }

    public static class ResInfoBean implements Serializable {
        private List<LogUserIntegral> list;

        public List<LogUserIntegral> getList() {
            return list;
        }

        public void setList(List<LogUserIntegral> list) {
            this.list = list;
        }

        public static class LogUserIntegral implements Serializable {
            private String operationBrief;
                /**
                 * operationTime is a long here, while UserDayIntegral in IntegralGainEntity keeps
                 * operationTime as a String, so the two cannot share formatting code without a
                 * conversion.
                 */
                private long operationTime;
                /**
                 * integral is a plain int with no sign or range check.
                 */
                private int integral;

            public String getOperationBrief() {
                return operationBrief;
            }

            public void setOperationBrief(String operationBrief) {
                this.operationBrief = operationBrief;
            }

            public long getOperationTime() {
                return operationTime;
            }

            public void setOperationTime(long operationTime) {
                this.operationTime = operationTime;
            }

            public int getIntegral() {
                return integral;
            }

            public void setIntegral(int integral) {
                this.integral = integral;
            }
        }
    }
}
