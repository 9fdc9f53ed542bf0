/*
 * A TradeBase subclass whose nested ResInfo carries one int, read as getResInfo().getBoothId().
 */
package com.belviro.android.tradecircle.entity.myArea;

public class ExhibitionAdd extends com.belviro.android.tradecircle.entity.TradeBase {
    private ResInfo resInfo;

    public ResInfo getResInfo() {
        return resInfo;
    }

    public void setResInfo(ResInfo resInfo) {
        this.resInfo = resInfo;
    }

    public static class ResInfo {
        /**
         * No setter, so it reads 0 until filled from outside.
         */
        private int boothId;
        public int getBoothId() { return boothId; }
    }
}
