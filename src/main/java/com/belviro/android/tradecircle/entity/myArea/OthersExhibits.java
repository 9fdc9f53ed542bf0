/*
 * A TradeBase subclass whose nested OthersResInfo holds a list of Exhibation, reached as
 * getResInfo().getExhibitionVos().
 */
package com.belviro.android.tradecircle.entity.myArea;

import java.util.List;
import com.belviro.android.tradecircle.entity.Exhibation;

public class OthersExhibits extends com.belviro.android.tradecircle.entity.TradeBase {
    private OthersResInfo resInfo;

    public OthersResInfo getResInfo() {
        return resInfo;
    }

    public void setResInfo(OthersResInfo resInfo) {
        this.resInfo = resInfo;
    }

    public static class OthersResInfo {
        /**
         * Getter only; it stays null unless filled from outside.
         */
        private List<Exhibation> exhibitionVos;
        public List<Exhibation> getExhibitionVos() { return exhibitionVos; }
    }
}
