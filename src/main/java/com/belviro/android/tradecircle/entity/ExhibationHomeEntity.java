/*
 * Pairs the state and stateInfo fields inherited from TradeBase with one ExhibationHomeResInfo
 * payload, held by reference and null until set.
 */
package com.belviro.android.tradecircle.entity;

public class ExhibationHomeEntity extends TradeBase {
    private ExhibationHomeResInfo resInfo;

    public ExhibationHomeResInfo getResInfo() {
        return resInfo;
    }

    public void setResInfo(ExhibationHomeResInfo resInfo) {
        this.resInfo = resInfo;
    }
}
