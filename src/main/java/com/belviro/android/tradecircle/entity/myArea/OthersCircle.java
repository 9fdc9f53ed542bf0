/*
 * A TradeBase subclass that holds a circleid beside a ResInfo with a list of CircleVo.
 */
package com.belviro.android.tradecircle.entity.myArea;

import java.util.List;

public class OthersCircle extends com.belviro.android.tradecircle.entity.TradeBase {
    /**
     * Lives on the outer object rather than in ResInfo and has both accessors; it reads 0 until
     * set.
     */
    private int circleid;
    private ResInfo resInfo;

    public int getCircleid() {
        return circleid;
    }

    public void setCircleid(int circleid) {
        this.circleid = circleid;
    }

    public ResInfo getResInfo() {
        return resInfo;
    }

    public void setResInfo(ResInfo resInfo) {
        this.resInfo = resInfo;
    }

    public static class ResInfo {
        private List<CircleVo> circles;
        public List<CircleVo> getCircles() { return circles; }
    }
}
