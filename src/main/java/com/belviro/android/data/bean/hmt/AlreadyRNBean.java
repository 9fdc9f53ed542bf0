/*
 * Holds the parsed reply as a three-level chain: the result fields come from BaseResult, this
 * class adds resInfo, and resInfo wraps agentOldDto with the person's name, citizen id and mobile.
 * Every getter returns the stored reference as is, so a reader must check each level for null
 * before reaching the person.
 */
package com.belviro.android.data.bean.hmt;

import com.belviro.android.data.bean.BaseResult;

import java.io.Serializable;

/**
 * Reply of the real-name check/bind: state, stateInfo and, when the user is already verified,
 * the verified person (resInfo.agentOldDto: name, citizen id).
 */
public class AlreadyRNBean extends BaseResult {

    private ResInfoBean resInfo;

    public ResInfoBean getResInfo() {
        return resInfo;
    }

    public void setResInfo(ResInfoBean resInfo) {
        this.resInfo = resInfo;
    }

    /**
     * Both nested classes are Serializable, so the person data can go into an Intent or Bundle on
     * its own; the outer class is Serializable only if BaseResult is.
     */
    public static class ResInfoBean implements Serializable {
        private AgentOldDtoBean agentOldDto;

        public AgentOldDtoBean getAgentOldDto() {
            return agentOldDto;
        }

        public void setAgentOldDto(AgentOldDtoBean agentOldDto) {
            this.agentOldDto = agentOldDto;
        }

        public static class AgentOldDtoBean implements Serializable {
            private String name;
            private String citizenId;
            private String mobile;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCitizenId() {
                return citizenId;
            }

            public void setCitizenId(String citizenId) {
                this.citizenId = citizenId;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }
        }
    }
}
