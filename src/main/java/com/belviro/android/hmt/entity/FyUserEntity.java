/*
 * Holds a reply whose resInfo combines three parts: a FyUserDetail in chciUser, an int attented
 * that reads 0 when unset, and a MessageQBean.
 */
package com.belviro.android.hmt.entity;

import java.io.Serializable;

public class FyUserEntity implements Serializable {

    private ResInfo resInfo;

    public ResInfo getResInfo() {
        return resInfo;
    }

    /** The reply's resInfo object. */
    public static class ResInfo implements Serializable {
        private FyUserDetail chciUser;
        private int attented;
        private MessageQBean messageQBean;

        public FyUserDetail getChciUser() {
            return chciUser;
        }

        public int getAttented() {
            return attented;
        }

        public MessageQBean getMessageQBean() {
            return messageQBean;
        }
    }

    /**
     * MessageQBean is nested in the outer class rather than in ResInfo, and it only carries
     * infoTitle.
     */
    public static class MessageQBean implements Serializable {
        private String infoTitle;

        public String getInfoTitle() {
            return infoTitle;
        }
    }


}
