/*
 * Adds a nested ResInfo holding a list of CircleVo to TradeBase's state fields.
 */
package com.belviro.android.tradecircle.entity.circle;

import java.util.List;
import com.belviro.android.tradecircle.entity.myArea.CircleVo;

public class CircleListEntity extends com.belviro.android.tradecircle.entity.TradeBase {
    private ResInfo resInfo;

    public ResInfo getResInfo() {
        return resInfo;
    }

    public void setResInfo(ResInfo resInfo) {
        this.resInfo = resInfo;
    }

    /**
     * Static nested, so it can be created without an enclosing CircleListEntity; the circles list
     * is stored by reference and is null until set.
     */
    public static class ResInfo {
        private List<CircleVo> circles;
        public List<CircleVo> getCircles() { return circles; }
        public void setCircles(List<CircleVo> circles) { this.circles = circles; }
    }
}
