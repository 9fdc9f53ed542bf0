package com.belviro.android.data.bean.hmt;

import java.io.Serializable;

/**
 * NewCertificateVo: fields as the server sends them and the screens read them.
 */
public class NewCertificateVo implements Serializable {

    private String certNo;
    private String name;

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
