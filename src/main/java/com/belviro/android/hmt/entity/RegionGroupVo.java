/*
 * Wraps a single AreaCrowDetailVo. The only constructor takes that value, so every instance starts
 * with whatever the caller passed, including null.
 */
package com.belviro.android.hmt.entity;

import com.belviro.hmt.pojo.AreaCrowDetailVo;

public class RegionGroupVo {
    private AreaCrowDetailVo areaCrowDetailVo;

    public RegionGroupVo(AreaCrowDetailVo areaCrowDetailVo) {
        this.areaCrowDetailVo = areaCrowDetailVo;
    }

    public AreaCrowDetailVo getAreaCrowDetailVo() {
        return areaCrowDetailVo;
    }

    public void setAreaCrowDetailVo(AreaCrowDetailVo areaCrowDetailVo) {
        this.areaCrowDetailVo = areaCrowDetailVo;
    }
}
