/*
 * Maps a user record to the xUtils database table UserEntity, each field stored in the column its
 * annotation names, with id as the key. The class declares no constructor, so Java supplies the
 * no-argument one and every field starts null, with the id zero.
 */
package com.belviro.android.common.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;


import java.io.Serializable;

/**
 * UserEntity: fields as the server sends them and the screens read them.
 */
@Table(name = "UserEntity")
public class UserEntity implements Serializable {
    @Column(name = "loginName")
    private String loginName;
    /**
     * Generated by the database when a row is inserted; a fresh object reads zero until then.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;

    /**
     * Holds the picture reference as text, not image data.
     */
    @Column(name = "headpic")
    private String headpic;
    @Column(name = "name")
    private String name;
    @Column(name = "nickname")
    private String nickname;
    @Column(name = "signature")
    private String signature;

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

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

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }
}
