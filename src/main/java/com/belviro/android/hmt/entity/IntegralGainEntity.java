/*
 * Declares the nested ResInfoBean type, whose list holds UserDayIntegral entries, each an
 * operationTime text and an integral int. The outer class itself has no fields.
 */
package com.belviro.android.hmt.entity;

import java.io.Serializable;
import java.util.List;

public class IntegralGainEntity implements Serializable {

    public static class ResInfoBean implements Serializable {
        private List<UserDayIntegral> list;

        public List<UserDayIntegral> getList() {
            return list;
        }

        public void setList(List<UserDayIntegral> list) {
            this.list = list;
        }

        public static class UserDayIntegral implements Serializable {
            /**
             * operationTime is text here; nothing in this class parses it.
             */
            private String operationTime;
                private int integral;

            public String getOperationTime() {
                return operationTime;
            }

            public void setOperationTime(String operationTime) {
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
