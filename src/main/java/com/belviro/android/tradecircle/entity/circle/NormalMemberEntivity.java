/*
 * Adds a nested ResInfo with a single listVo of CircleMemberVo to TradeBase's state fields,
 * reusing the member entry type without the counts that CircleMemberReturnVo carries.
 */
package com.belviro.android.tradecircle.entity.circle;

import java.util.List;

public class NormalMemberEntivity extends com.belviro.android.tradecircle.entity.TradeBase {
    private ResInfo resInfo;

    public ResInfo getResInfo() {
        return resInfo;
    }

    public void setResInfo(ResInfo resInfo) {
        this.resInfo = resInfo;
    }

    public static class ResInfo {
        private List<CircleMemberVo> listVo;
        public List<CircleMemberVo> getListVo() { return listVo; }
        public void setListVo(List<CircleMemberVo> listVo) { this.listVo = listVo; }
    }
}
