/*
 * Holds two independent lists, one of CircleEntity and one of BCNewCircle; nothing links their
 * sizes or order, and both read null until set.
 */
package com.belviro.android.bigbusinesscircle.vo;

import com.belviro.android.circle.dto.CircleEntity;

import java.util.List;

public class MerchantPathVo {
    private List<CircleEntity> circleEntities;
    private List<BCNewCircle>bcNewCircles;

    public List<CircleEntity> getCircleEntities() {
        return circleEntities;
    }

    public void setCircleEntities(List<CircleEntity> circleEntities) {
        this.circleEntities = circleEntities;
    }

    public List<BCNewCircle> getBcNewCircles() {
        return bcNewCircles;
    }

    public void setBcNewCircles(List<BCNewCircle> bcNewCircles) {
        this.bcNewCircles = bcNewCircles;
    }
}
