/*
 * Wraps a TipsBadge inside a nested ResInfo on top of TradeBase's state fields, so reaching the
 * badge takes getResInfo().getTipsBadge(), where either step may return null.
 */
package com.belviro.android.tradecircle.entity;

public class NoReadReviewEntity extends TradeBase {
    private ResInfo resInfo;

    public ResInfo getResInfo() {
        return resInfo;
    }

    public void setResInfo(ResInfo resInfo) {
        this.resInfo = resInfo;
    }

    public static class ResInfo {
        private TipsBadge tipsBadge;
        public TipsBadge getTipsBadge() { return tipsBadge; }
        public void setTipsBadge(TipsBadge tipsBadge) { this.tipsBadge = tipsBadge; }
    }
}
