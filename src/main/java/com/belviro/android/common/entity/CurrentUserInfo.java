package com.belviro.android.common.entity;

import java.io.Serializable;
import java.util.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * An account that has logged in on this device (login history, newest date first on the login
 * screen). name is the user id; password is kept only for a user/password login.
 */
@Table(name = "CurrentUserInfo")
public class CurrentUserInfo implements Serializable {

    @Column(name = "id", isId = true)
    private int id;

    @Column(name = "name")
    private String name;

    @Column(name = "password")
    private String password;

    @Column(name = "email")
    private String email;

    @Column(name = "headpic")
    private String headpic;

    @Column(name = "nickname")
    private String nickname;

    @Column(name = "date")
    private Date date;

    /** Third-party id and platform of an account that logged in through WeChat/QQ/Weibo. */
    @Column(name = "uid")
    private String uid;

    @Column(name = "platStr")
    private String platStr;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPlatStr() {
        return platStr;
    }

    public void setPlatStr(String platStr) {
        this.platStr = platStr;
    }
}
