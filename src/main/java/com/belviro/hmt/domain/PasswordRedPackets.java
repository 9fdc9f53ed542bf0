package com.belviro.hmt.domain;


/**
 * PasswordRedPackets: fields as the server sends them and the screens read them.
 */
public class PasswordRedPackets extends RedPackets {

    private String password;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
