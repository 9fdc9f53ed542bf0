/*
 * Plain holder of a user's name, icon and note, each a string with a getter and a setter and no
 * checks; OnLoginListener.onRegister receives it.
 */
package com.belviro.android.hmt.util;

/**
 * User data taken from a third-party sign-in (for registration).
 */
public class UserInfo {

    private String userName;
    private String userIcon;
    private String userNote;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getUserNote() {
        return userNote;
    }

    public void setUserNote(String userNote) {
        this.userNote = userNote;
    }
}
