/*
 * Carries one certificate record: an authentication flag, a certificate number and a person's
 * name, each with a plain getter and setter that store and return the value unchanged.
 */
package com.belviro.android.data.bean.hmt;

import java.io.Serializable;

/**
 * CertificateVo: fields as the server sends them and the screens read them.
 */
public class CertificateVo implements Serializable {

    /**
     * A boolean defaults to false, so a record built without this value reads as not
     * authenticated.
     */
    private boolean isAuthenticated;
    private String certNo;
    private String personName;

    public boolean isIsAuthenticated() {
        return isAuthenticated;
    }

    public void setIsAuthenticated(boolean isAuthenticated) {
        this.isAuthenticated = isAuthenticated;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }
}
