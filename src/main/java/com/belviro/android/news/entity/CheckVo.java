package com.belviro.android.news.entity;

/**
 * Serializable holder for a name, a nickname and a mobile phone string; nothing is validated or
 * formatted here, and each field is null until set.
 */
public class CheckVo implements java.io.Serializable {
    private String name;
    private String nickname;
    private String mobilephone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }
}
