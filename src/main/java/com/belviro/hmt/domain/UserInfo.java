/*
 * Holds one chat user's profile as a flat set of fields: identity, names, credentials, contact
 * details, department and position, area data, join and validation status, a list of identity
 * strings and the user's area group. It implements Serializable, so the whole object can be
 * written with Java serialization. Every accessor stores or returns the value unchanged; nothing
 * is derived, defaulted or validated.
 */
package com.belviro.hmt.domain;

import java.util.List;

/**
 * Chat-side user (NewApplication.getHmtUser()), built from the SSO User by UserExChangeTools and sent by the chat server.
 */
public class UserInfo implements java.io.Serializable {
    /**
     * id is a boxed Integer while userid is a String; they are separate fields and setting one
     * does not set the other.
     */
    private Integer id;
    private String userid;
    private String nickname;
    private String realname;
    /**
     * password and payPassword are ordinary fields, not transient, so Java serialization writes
     * them along with the rest.
     */
    private String password;
    private String payPassword;
    private String headpic;
    private String sex;
    /**
     * age is held as a boxed Integer separately from the birthday string; nothing here derives one
     * from the other, so both must be set.
     */
    private Integer age;
    /**
     * birthday and joinday are Strings, not Dates, so their format is whatever the sender
     * supplied.
     */
    private String birthday;
    private String telephone;
    private String email;
    private String remark;
    private String deptname;
    private String deptRealName;
    private String position;
    private String areaLayer;
    private String areaName;
    /**
     * layermodify is a boxed Integer and may be null; compare it with equals.
     */
    private Integer layermodify;
    private String joinday;
    /**
     * validatestatus is a String, so it is compared as text with equals, not as a number.
     */
    private String validatestatus;
    /**
     * The getter returns the stored list itself, so changes made through it show in this object;
     * it is null until set.
     */
    private List<String> identifys;
    /**
     * areaCrowd holds the AreaGroupCrowd reference as set; it is null until setAreaCrowd is
     * called.
     */
    private AreaGroupCrowd areaCrowd;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPayPassword() {
        return payPassword;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDeptname() {
        return deptname;
    }

    public void setDeptname(String deptname) {
        this.deptname = deptname;
    }

    public String getDeptRealName() {
        return deptRealName;
    }

    public void setDeptRealName(String deptRealName) {
        this.deptRealName = deptRealName;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getAreaLayer() {
        return areaLayer;
    }

    public void setAreaLayer(String areaLayer) {
        this.areaLayer = areaLayer;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public Integer getLayermodify() {
        return layermodify;
    }

    public void setLayermodify(Integer layermodify) {
        this.layermodify = layermodify;
    }

    public String getJoinday() {
        return joinday;
    }

    public void setJoinday(String joinday) {
        this.joinday = joinday;
    }

    public String getValidatestatus() {
        return validatestatus;
    }

    public void setValidatestatus(String validatestatus) {
        this.validatestatus = validatestatus;
    }

    public List<String> getIdentifys() {
        return identifys;
    }

    public void setIdentifys(List<String> identifys) {
        this.identifys = identifys;
    }

    public AreaGroupCrowd getAreaCrowd() {
        return areaCrowd;
    }

    public void setAreaCrowd(AreaGroupCrowd areaCrowd) {
        this.areaCrowd = areaCrowd;
    }
}
