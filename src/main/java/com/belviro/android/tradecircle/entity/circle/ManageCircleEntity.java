/*
 * Carries, inside ResInfo, a CircleVo, a selfRole string, a CircleJoinAuthority and a list of
 * CircleMemberVo, on top of TradeBase's state fields.
 */
package com.belviro.android.tradecircle.entity.circle;

import java.util.List;
import com.belviro.android.tradecircle.entity.myArea.CircleVo;

public class ManageCircleEntity extends com.belviro.android.tradecircle.entity.TradeBase {
    private ResInfo resInfo;

    public ResInfo getResInfo() {
        return resInfo;
    }

    public void setResInfo(ResInfo resInfo) {
        this.resInfo = resInfo;
    }

    /**
     * circleVo and selfRole have setters, but circleJoinAuthority and members have only getters,
     * so those two cannot be assigned through this class's methods and read null when unfilled.
     */
    public static class ResInfo {
        private CircleVo circleVo;
        private String selfRole;
        private CircleJoinAuthority circleJoinAuthority;
        private List<CircleMemberVo> members;
        public CircleVo getCircleVo() { return circleVo; }
        public void setCircleVo(CircleVo circleVo) { this.circleVo = circleVo; }
        public String getSelfRole() { return selfRole; }
        public void setSelfRole(String selfRole) { this.selfRole = selfRole; }
        public CircleJoinAuthority getCircleJoinAuthority() { return circleJoinAuthority; }
        public List<CircleMemberVo> getMembers() { return members; }
    }
}
