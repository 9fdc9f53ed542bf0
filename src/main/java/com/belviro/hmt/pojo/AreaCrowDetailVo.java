/*
 * Holds the detail view of an area group: its name, a member count, the list of AreaGroupCrowd
 * entries and three flags for top, join and shield. Each flag has both an is-getter and a
 * get-getter that return the same field, so either accessor naming resolves to it.
 */
package com.belviro.hmt.pojo;

import com.belviro.hmt.domain.AreaGroupCrowd;
import java.io.Serializable;

/**
 * AreaCrowDetailVo: fields as the server sends them and the screens read them.
 */
public class AreaCrowDetailVo implements Serializable {

    private String groupName;
    private boolean ifTop;
    private boolean ifJoin;
    /**
     * The list is stored and returned by reference and stays null until set.
     */
    private java.util.List<AreaGroupCrowd> areaGroupCrowds;
    /**
     * memberCount is a String, so it must be parsed before arithmetic and may hold non-numeric
     * text.
     */
    private String memberCount;
    private boolean ifShield;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public boolean isIfTop() {
        return ifTop;
    }

    public void setIfTop(boolean ifTop) {
        this.ifTop = ifTop;
    }

    public boolean isIfJoin() {
        return ifJoin;
    }

    public void setIfJoin(boolean ifJoin) {
        this.ifJoin = ifJoin;
    }

    public java.util.List<AreaGroupCrowd> getAreaGroupCrowds() {
        return areaGroupCrowds;
    }

    public void setAreaGroupCrowds(java.util.List<AreaGroupCrowd> areaGroupCrowds) {
        this.areaGroupCrowds = areaGroupCrowds;
    }

    public String getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(String memberCount) {
        this.memberCount = memberCount;
    }

    public boolean isIfShield() {
        return ifShield;
    }

    public void setIfShield(boolean ifShield) {
        this.ifShield = ifShield;
    }

    public boolean getIfTop() {
        return ifTop;
    }

    public boolean getIfJoin() {
        return ifJoin;
    }

    public boolean getIfShield() {
        return ifShield;
    }
}
