/*
 * Nests a CircleMemberReturnVo inside ResInfo on top of TradeBase's state fields, so the member
 * list sits at getResInfo().getCircleMemberReturnVo().getMembers(), where any step may return
 * null.
 */
package com.belviro.android.tradecircle.entity.circle;

public class CircleMembersEntity extends com.belviro.android.tradecircle.entity.TradeBase {
    private ResInfo resInfo;

    public ResInfo getResInfo() {
        return resInfo;
    }

    public void setResInfo(ResInfo resInfo) {
        this.resInfo = resInfo;
    }

    public static class ResInfo {
        private CircleMemberReturnVo circleMemberReturnVo;
        public CircleMemberReturnVo getCircleMemberReturnVo() { return circleMemberReturnVo; }
        public void setCircleMemberReturnVo(CircleMemberReturnVo v) { this.circleMemberReturnVo = v; }
    }
}
