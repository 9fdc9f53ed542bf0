/*
 * Response whose resInfo carries one int exId; unlike the other wrappers' nested types it has a
 * setter, and exId reads 0 when unset.
 */
package com.belviro.android.tradecircle.entity;

public class CreateExhibationEntity extends TradeBase {
    private ResInfo resInfo;

    public ResInfo getResInfo() {
        return resInfo;
    }

    public void setResInfo(ResInfo resInfo) {
        this.resInfo = resInfo;
    }

    public static class ResInfo {
        private int exId;
        public int getExId() { return exId; }
        public void setExId(int exId) { this.exId = exId; }
    }
}
