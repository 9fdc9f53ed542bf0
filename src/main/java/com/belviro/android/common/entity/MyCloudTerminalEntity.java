package com.belviro.android.common.entity;

import java.io.Serializable;

/**
 * MyCloudTerminalEntity: fields as the server sends them and the screens read them.
 */
public class MyCloudTerminalEntity implements Serializable {

    private int chci;
    private String chciStatus;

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
