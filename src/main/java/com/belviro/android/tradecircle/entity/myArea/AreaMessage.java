/*
 * Adds a nested ResInfo holding a list of MessageCircle to TradeBase's state; the list has only a
 * getter, so it cannot be assigned through this class's methods and reads null when unfilled.
 */
package com.belviro.android.tradecircle.entity.myArea;

import java.util.List;

public class AreaMessage extends com.belviro.android.tradecircle.entity.TradeBase {
    private ResInfo resInfo;

    public ResInfo getResInfo() {
        return resInfo;
    }

    public void setResInfo(ResInfo resInfo) {
        this.resInfo = resInfo;
    }

    public static class ResInfo {
        private List<MessageCircle> listCircle;
        public List<MessageCircle> getListCircle() { return listCircle; }
    }
}
