/*
 * Holds one single-sign-on user as plain fields with getters and setters. Numeric fields use
 * wrapper types, so each may be null when the server omits it, and unboxing such a value into an
 * int throws NullPointerException. The lists userIdentifys and shieldList are stored and returned
 * as the same objects, so changes made through a getter show in the user.
 */
package com.belviro.android.common.entity;

import java.util.List;

/**
 * SSO user as the login server sends it (TicketUserVo.user) and as NewApplication.getCurrentUser() holds it.
 * sex: 0 man, 1 woman; kqlayer: area layer code; validatestatus: real-name state.
 */
public class User implements java.io.Serializable {
    /**
     * Integer rather than int, so null is possible and comparisons should use equals, since == on
     * two Integers compares references outside the small cached range.
     */
    private Integer id;
    private String name;
    private String nickname;
    private String password;
    private String headpic;
    /**
     * A Byte holding 0 or 1 per the class comment; null when absent, and any other value is not
     * rejected here.
     */
    private Byte sex;
    private String signature;
    private String kqlayer;
    private String kqName;
    /**
     * Integer like id: may be null when absent, so unboxing needs a check.
     */
    private Integer layermodify;
    private String paypassword;
    private Integer age;
    private String email;
    private String mobilephone;
    /**
     * A string, not an enum, so any text is accepted.
     */
    private String validatestatus;
    /**
     * Null until set; the setter keeps the caller's list rather than a copy.
     */
    private List<UserIdentifys> userIdentifys;
    /**
     * Same sharing as userIdentifys: the list passed in is the list later returned.
     */
    private List<String> shieldList;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public Byte getSex() {
        return sex;
    }

    public void setSex(Byte sex) {
        this.sex = sex;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getKqlayer() {
        return kqlayer;
    }

    public void setKqlayer(String kqlayer) {
        this.kqlayer = kqlayer;
    }

    public String getKqName() {
        return kqName;
    }

    public void setKqName(String kqName) {
        this.kqName = kqName;
    }

    public Integer getLayermodify() {
        return layermodify;
    }

    public void setLayermodify(Integer layermodify) {
        this.layermodify = layermodify;
    }

    public String getPaypassword() {
        return paypassword;
    }

    public void setPaypassword(String paypassword) {
        this.paypassword = paypassword;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getValidatestatus() {
        return validatestatus;
    }

    public void setValidatestatus(String validatestatus) {
        this.validatestatus = validatestatus;
    }

    public List<UserIdentifys> getUserIdentifys() {
        return userIdentifys;
    }

    public void setUserIdentifys(List<UserIdentifys> userIdentifys) {
        this.userIdentifys = userIdentifys;
    }

    public List<String> getShieldList() {
        return shieldList;
    }

    public void setShieldList(List<String> shieldList) {
        this.shieldList = shieldList;
    }
}
