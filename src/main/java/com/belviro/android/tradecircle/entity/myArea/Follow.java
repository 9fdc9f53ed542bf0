/*
 * A TradeBase subclass whose ResInfo holds the FollowPeple list, read as
 * getResInfo().getFollows().
 */
package com.belviro.android.tradecircle.entity.myArea;

import java.util.List;

public class Follow extends com.belviro.android.tradecircle.entity.TradeBase {
    private ResInfo resInfo;

    public ResInfo getResInfo() {
        return resInfo;
    }

    public void setResInfo(ResInfo resInfo) {
        this.resInfo = resInfo;
    }

    public static class ResInfo {
        /**
         * No setter; it holds whatever filled the field, else null.
         */
        private List<FollowPeple> follows;
        public List<FollowPeple> getFollows() { return follows; }
    }
}
