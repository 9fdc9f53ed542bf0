/*
 * A TradeBase subclass that carries an ExhibitonResInfo as its resInfo, with a plain getter and
 * setter.
 */
package com.belviro.android.tradecircle.entity.myArea;

public class MyExhibition extends com.belviro.android.tradecircle.entity.TradeBase {
    private ExhibitonResInfo resInfo;

    public ExhibitonResInfo getResInfo() {
        return resInfo;
    }

    public void setResInfo(ExhibitonResInfo resInfo) {
        this.resInfo = resInfo;
    }
}
