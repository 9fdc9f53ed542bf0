/*
 * Event wrapping one BCNewCircle; the constructor stores the reference as given, and the setter
 * can replace it.
 */
package com.belviro.android.bigbusinesscircle.vo;

/**
 * 更新本地创建商圈
 */
public class LocalBcEvent {
    private BCNewCircle bcNewCircle;


    public LocalBcEvent(BCNewCircle bcNewCircle) {
        this.bcNewCircle = bcNewCircle;
    }

    public BCNewCircle getBcNewCircle() {
        return bcNewCircle;
    }

    public void setBcNewCircle(BCNewCircle bcNewCircle) {
        this.bcNewCircle = bcNewCircle;
    }
}
