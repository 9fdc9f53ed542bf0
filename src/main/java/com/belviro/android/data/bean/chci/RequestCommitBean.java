/*
 * Holds an int chci, a status string and an agent's name and mobile number, all with plain
 * accessors.
 */
package com.belviro.android.data.bean.chci;

import java.io.Serializable;

/**
 * RequestCommitBean: fields as the server sends them and the screens read them.
 */
public class RequestCommitBean implements Serializable {

    /**
     * Defaults to 0 when never set.
     */
    private int chci;
    private String chciStatus;
    private String agentName;
    private String agentMobile;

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

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getAgentMobile() {
        return agentMobile;
    }

    public void setAgentMobile(String agentMobile) {
        this.agentMobile = agentMobile;
    }
}
