/*
 * Bundles join authority, visit authority, a CircleVo and a selfRole string inside ResInfo, next
 * to TradeBase's state fields.
 */
package com.belviro.android.tradecircle.entity.circle;

import com.belviro.android.tradecircle.entity.myArea.CircleVo;

public class PermissionEntity extends com.belviro.android.tradecircle.entity.TradeBase {
    private ResInfo resInfo;

    public ResInfo getResInfo() {
        return resInfo;
    }

    public void setResInfo(ResInfo resInfo) {
        this.resInfo = resInfo;
    }

    /**
     * All four fields have getters only, so none can be assigned through this class's methods;
     * each reads null when unfilled, so check before chaining calls such as
     * getCircleJoinAuthority().getType().
     */
    public static class ResInfo {
        private CircleJoinAuthority circleJoinAuthority;
        private CircleVisitAuthority circleVisitAuthority;
        private CircleVo circleVo;
        private String selfRole;
        public CircleJoinAuthority getCircleJoinAuthority() { return circleJoinAuthority; }
        public CircleVisitAuthority getCircleVisitAuthority() { return circleVisitAuthority; }
        public CircleVo getCircleVo() { return circleVo; }
        public String getSelfRole() { return selfRole; }
    }
}
