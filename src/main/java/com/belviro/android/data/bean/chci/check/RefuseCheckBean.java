package com.belviro.android.data.bean.chci.check;

import java.io.Serializable;

/**
 * RefuseCheckBean: fields as the server sends them and the screens read them.
 */
public class RefuseCheckBean implements Serializable {

    private int chciUserBean;
    private int chci;
    private String chciStatus;

    public int getChciUserBean() {
        return chciUserBean;
    }

    public void setChciUserBean(int chciUserBean) {
        this.chciUserBean = chciUserBean;
    }

    public int getChci() {
        return chci;
    }

    public void setChci(int chci) {
        this.chci = chci;
    }

    public String getChciStatus() {
        return chciStatus;
    }

    public void setChciStatus(String chciStatus) {
        this.chciStatus = chciStatus;
    }
}
