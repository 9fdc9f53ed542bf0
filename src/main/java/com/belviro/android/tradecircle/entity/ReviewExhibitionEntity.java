/*
 * Adds a ReviewExhibitionResInfo payload to TradeBase's state and stateInfo; the payload is null
 * until setResInfo is called.
 */
package com.belviro.android.tradecircle.entity;

public class ReviewExhibitionEntity extends TradeBase {
    private ReviewExhibitionResInfo resInfo;

    public ReviewExhibitionResInfo getResInfo() {
        return resInfo;
    }

    public void setResInfo(ReviewExhibitionResInfo resInfo) {
        this.resInfo = resInfo;
    }
}
