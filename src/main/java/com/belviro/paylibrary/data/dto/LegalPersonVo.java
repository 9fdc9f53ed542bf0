/*
 * Holds a legal person's certificate number and name, plus an auth flag that the class comment
 * marks true when verification passed.
 */
package com.belviro.paylibrary.data.dto;

public class LegalPersonVo {

    /**
     * "auth": false   true 通过
     */

    private String legalCertNo;
    private String legalPersonName;
    /**
     * Defaults to false, so an unset object reads as not passed.
     */
    private boolean auth;

    public String getLegalCertNo() {
        return legalCertNo;
    }

    public String getLegalPersonName() {
        return legalPersonName;
    }

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    public void setLegalCertNo(String legalCertNo) {
        this.legalCertNo = legalCertNo;
    }

    public void setLegalPersonName(String legalPersonName) {
        this.legalPersonName = legalPersonName;
    }
}
