/*
 * A TradeBase subclass whose nested TipsResInfo holds the TipsBadge list, reached as
 * getResInfo().getTipsBadges().
 */
package com.belviro.android.tradecircle.entity.myArea;

import java.util.List;
import com.belviro.android.tradecircle.entity.TipsBadge;

public class TipsBadges extends com.belviro.android.tradecircle.entity.TradeBase {
    private TipsResInfo resInfo;

    public TipsResInfo getResInfo() {
        return resInfo;
    }

    public void setResInfo(TipsResInfo resInfo) {
        this.resInfo = resInfo;
    }

    public static class TipsResInfo {
        /**
         * No setter and no default, so it is null unless filled from outside.
         */
        private List<TipsBadge> tipsBadges;
        public List<TipsBadge> getTipsBadges() { return tipsBadges; }
    }
}
