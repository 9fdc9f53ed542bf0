/*
 * Holds one user name, passed to the constructor and exposed through a getter and setter, with no
 * other data or checks.
 */
package com.belviro.android.hmt.entity;

public class ChatRevokeUserEvent {
    private String executeUserName;

    public ChatRevokeUserEvent(String executeUserName) {
        this.executeUserName = executeUserName;
    }

    public String getExecuteUserName() {
        return executeUserName;
    }

    public void setExecuteUserName(String executeUserName) {
        this.executeUserName = executeUserName;
    }
}
