/*
 * A TradeBase subclass whose ResInfo holds the NewestVo list, reached as
 * getResInfo().getListNewestVo().
 */
package com.belviro.android.tradecircle.entity.myArea;

import java.util.List;

public class MyAreaData extends com.belviro.android.tradecircle.entity.TradeBase {
    private ResInfo resInfo;

    public ResInfo getResInfo() {
        return resInfo;
    }

    public void setResInfo(ResInfo resInfo) {
        this.resInfo = resInfo;
    }

    public static class ResInfo {
        /**
         * No setter or default; null unless filled from outside.
         */
        private List<NewestVo> listNewestVo;
        public List<NewestVo> getListNewestVo() { return listNewestVo; }
    }
}
