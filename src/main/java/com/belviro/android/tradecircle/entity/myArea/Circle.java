/*
 * Extends TradeBase with a circle id, a join flag, a visittype string, a header picture and a
 * name, plus a ResInfo holding a list of CircleVo. Because CircleVo itself extends Circle, every
 * CircleVo also carries these fields and its own resInfo, so the type nests: a circle's resInfo
 * lists circles that may hold resInfo lists in turn.
 */
package com.belviro.android.tradecircle.entity.myArea;

import java.util.List;

public class Circle extends com.belviro.android.tradecircle.entity.TradeBase {
    private int circleid;
    private boolean ifJoin;
    private String visittype;
    private String headpic;
    private String name;
    private ResInfo resInfo;

    public int getCircleid() {
        return circleid;
    }

    public void setCircleid(int circleid) {
        this.circleid = circleid;
    }

    public boolean isIfJoin() {
        return ifJoin;
    }

    public void setIfJoin(boolean ifJoin) {
        this.ifJoin = ifJoin;
    }

    public String getVisittype() {
        return visittype;
    }

    public void setVisittype(String visittype) {
        this.visittype = visittype;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ResInfo getResInfo() {
        return resInfo;
    }

    public void setResInfo(ResInfo resInfo) {
        this.resInfo = resInfo;
    }

    /**
     * circles has a getter only, so it cannot be assigned through this class's methods and reads
     * null when unfilled.
     */
    public static class ResInfo {
        private List<CircleVo> circles;
        public List<CircleVo> getCircles() { return circles; }
    }
}
