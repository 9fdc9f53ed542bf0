/*
 * Holds a server reply: the state and message inherited from BaseResult, plus a nested object
 * carrying an agent's name and mobile number. The full constructor sets all three, the inherited
 * two through their setters; the no-argument one leaves everything at defaults to be filled in
 * through setters.
 */
package com.belviro.android.data.bean.chci;

import com.belviro.android.data.bean.BaseResult;

import java.io.Serializable;

/**
 * Reply of a terminal access request: state, stateInfo and the agent who handles it.
 */
public class ApplyBean extends BaseResult {

    /**
     * Stays null until set, so readers of the agent fields must check it first.
     */
    private ResInfoBean resInfo;

    public ApplyBean() {
    }

    public ApplyBean(int state, String stateInfo, ResInfoBean resInfo) {
        setState(state);
        setStateInfo(stateInfo);
        this.resInfo = resInfo;
    }

    public ResInfoBean getResInfo() {
        return resInfo;
    }

    public void setResInfo(ResInfoBean resInfo) {
        this.resInfo = resInfo;
    }

    /**
     * Both fields are plain strings, null until set.
     */
    public static class ResInfoBean implements Serializable {
        private String agentName;
        private String agentMobile;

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
}
