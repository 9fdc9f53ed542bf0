/*
 * Event pairing a delete flag with a CircleEntity, plus an optional int type.
 */
package com.belviro.android.bigbusinesscircle.vo;

import com.belviro.android.circle.dto.CircleEntity;

/**
 * 更新商圈动态
 */
public class SubjectEvent {
    private boolean whetherDelete;
    private CircleEntity circleEntity;
    private int type;

    public final static int MERCHANT_PATH = 1;
    public final static int MERCHANT_MACHINE = 2;

    /**
     * Leaves type at 0, which matches neither MERCHANT_PATH (1) nor MERCHANT_MACHINE (2), so a
     * check against either constant fails.
     */
    public SubjectEvent(boolean whetherDelete, CircleEntity circleEntity) {
        this.whetherDelete = whetherDelete;
        this.circleEntity = circleEntity;
    }

    /**
     * Stores type as given, with no check that it is one of the two constants.
     */
    public SubjectEvent(boolean whetherDelete, CircleEntity circleEntity, int type) {
        this.whetherDelete = whetherDelete;
        this.circleEntity = circleEntity;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean getWhetherDelete() {
        return whetherDelete;
    }

    public void setWhetherDelete(boolean whetherDelete) {
        this.whetherDelete = whetherDelete;
    }

    public CircleEntity getCircleEntity() {
        return circleEntity;
    }

    public void setCircleEntity(CircleEntity circleEntity) {
        this.circleEntity = circleEntity;
    }
}
