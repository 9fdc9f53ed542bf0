package com.belviro.android.circle.event;

/** Posted when updating the user's own info failed; carries the server's message. */
public class UserInfoUpdateFailtureEvent {

    private String errorInfo;

    public UserInfoUpdateFailtureEvent(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
