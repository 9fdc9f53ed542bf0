/*
 * A CircleEntity marked as an interest entry: the constructor sets both type and circleType to
 * "INTEREST", and the subclass adds a list of BCNewCircle items.
 */
package com.belviro.android.bigbusinesscircle.vo;

import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.circle.dto.EnumLocalCircleVoType;

import java.util.List;

/**
 * 首页
 * 兴趣圈
 */
public class BCInterestedVo extends CircleEntity {

    public BCInterestedVo(){
        setType(EnumLocalCircleVoType.INTEREST.name());
        setCircleType(EnumLocalCircleVoType.INTEREST.name());
    }

    private List<BCNewCircle> bcNewCircleDtos;

    public List<BCNewCircle> getBcNewCircleDtos() {
        return bcNewCircleDtos;
    }

    public void setBcNewCircleDtos(List<BCNewCircle> bcNewCircleDtos) {
        this.bcNewCircleDtos = bcNewCircleDtos;
    }
}
