/*
 * Reply to a pay password check: state and stateInfo report the call's status, and resInfo says
 * whether the password was correct and carries an encrypted password string.
 */
package com.belviro.android.hmt.entity;

import java.io.Serializable;

public class PayPwdRecieveEntity implements Serializable {

    private ResInfo resInfo;

    public ResInfo getResInfo() {
        return resInfo;
    }

    /** The reply's resInfo object. */
    public static class ResInfo implements Serializable {
        /**
         * Reads false when the value is absent, since a boolean field defaults to false.
         */
        private boolean correct;
        private String encryptPayPassword;

        public boolean isCorrect() {
            return correct;
        }

        public String getEncryptPayPassword() {
            return encryptPayPassword;
        }
    }


    private int state;

    private String stateInfo;


    public int getState() {
        return state;
    }

    public String getStateInfo() {
        return stateInfo;
    }
}
