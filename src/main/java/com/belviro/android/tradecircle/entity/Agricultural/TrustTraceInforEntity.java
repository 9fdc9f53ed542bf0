/*
 * Wraps a response whose resInfo holds trustTraceInfor, which holds an int status; either level
 * may be null, so check both before reading status.
 */
package com.belviro.android.tradecircle.entity.Agricultural;

public class TrustTraceInforEntity extends com.belviro.android.tradecircle.entity.TradeBase {
    private ResInfo resInfo;

    public ResInfo getResInfo() {
        return resInfo;
    }

    public void setResInfo(ResInfo resInfo) {
        this.resInfo = resInfo;
    }

    public static class ResInfo {
        private TrustTraceInfor trustTraceInfor;
        public TrustTraceInfor getTrustTraceInfor() { return trustTraceInfor; }
    }
    public static class TrustTraceInfor {
        private int status;
        /**
         * With no setter, status is 0 unless the private field is written directly.
         */
        public int getStatus() { return status; }
    }
}
