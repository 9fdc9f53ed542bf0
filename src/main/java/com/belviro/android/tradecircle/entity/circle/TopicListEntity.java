/*
 * Wraps a list of CircleSubjectVo in ResInfo on top of TradeBase's state; the list has a getter
 * but no setter, so it cannot be assigned through this class's methods and reads null when
 * unfilled.
 */
package com.belviro.android.tradecircle.entity.circle;

import java.util.List;
import com.belviro.android.tradecircle.entity.myArea.CircleSubjectVo;

public class TopicListEntity extends com.belviro.android.tradecircle.entity.TradeBase {
    private ResInfo resInfo;

    public ResInfo getResInfo() {
        return resInfo;
    }

    public void setResInfo(ResInfo resInfo) {
        this.resInfo = resInfo;
    }

    public static class ResInfo {
        private List<CircleSubjectVo> circleSubjects;
        public List<CircleSubjectVo> getCircleSubjects() { return circleSubjects; }
    }
}
