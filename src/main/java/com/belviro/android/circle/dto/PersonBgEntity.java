/*
 * Wraps a single FCSelfBackground so the circle background picture can be passed around as one
 * value.
 */
package com.belviro.android.circle.dto;

import com.belviro.android.circle.network.entity.FCSelfBackground;

/**
 * 朋友圈背景图片
 */

public class PersonBgEntity {

    /** 朋友圈背景实体 */
    private FCSelfBackground fcSelfBackground;


    public FCSelfBackground getFcSelfBackground() {
        return fcSelfBackground;
    }

    public void setFcSelfBackground(FCSelfBackground fcSelfBackground) {
        this.fcSelfBackground = fcSelfBackground;
    }
    
}
