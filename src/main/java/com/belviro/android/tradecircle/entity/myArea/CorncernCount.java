/*
 * A TradeBase subclass that wraps two int counts, myFollowcount and beFollowcount, in a nested
 * ResInfo.
 */
package com.belviro.android.tradecircle.entity.myArea;

public class CorncernCount extends com.belviro.android.tradecircle.entity.TradeBase {
    private ResInfo resInfo;

    public ResInfo getResInfo() {
        return resInfo;
    }

    public void setResInfo(ResInfo resInfo) {
        this.resInfo = resInfo;
    }

    public static class ResInfo {
        /**
         * ResInfo has getters but no setters, so both counts stay 0 unless something outside these
         * methods fills them.
         */
        private int myFollowcount;
        private int beFollowcount;
        public int getMyFollowcount() { return myFollowcount; }
        public int getBeFollowcount() { return beFollowcount; }
    }
}
