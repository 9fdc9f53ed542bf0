package com.belviro.android.common.entity;

/**
 * One identity of an SSO user (User.userIdentifys).
 */
public class UserIdentifys implements java.io.Serializable {
    private String identify;

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }
}
