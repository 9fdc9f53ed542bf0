/*
 * Serializable holder of a certificate number, a person name and an authenticated flag, read and
 * written only through plain getters and setters.
 */
package com.belviro.paylibrary.data.bean;

import java.io.Serializable;

/**
 * 个人实名验证
 * 企业实名验证
 */
public class HmCertificateVo implements Serializable {

    private String certNo;
    private boolean isAuthenticated;
    private String personName;

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    /**
     * The accessor carries a doubled prefix, isIsAuthenticated; the flag is false until
     * setIsAuthenticated(true) is called.
     */
    public boolean isIsAuthenticated() {
        return isAuthenticated;
    }

    public void setIsAuthenticated(boolean isAuthenticated) {
        this.isAuthenticated = isAuthenticated;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }
}
