/*
 * Wraps one CircleSubjectVo in ResInfo on top of TradeBase's state; ResInfo exposes only a getter,
 * so the subject cannot be set through its methods and reads null when unfilled.
 */
package com.belviro.android.tradecircle.entity.circle;

import com.belviro.android.tradecircle.entity.myArea.CircleSubjectVo;

public class TopicDetailEntity extends com.belviro.android.tradecircle.entity.TradeBase {
    private ResInfo resInfo;

    public ResInfo getResInfo() {
        return resInfo;
    }

    public void setResInfo(ResInfo resInfo) {
        this.resInfo = resInfo;
    }

    public static class ResInfo {
        private CircleSubjectVo circleSubjectVo;
        public CircleSubjectVo getCircleSubjectVo() { return circleSubjectVo; }
    }
}
