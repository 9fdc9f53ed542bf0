/*
 * List item holding the praise entities of one circle subject; the constructor stamps the PRASIE
 * type name for SuperCircleVo.getItemType, records the subject and local circle ids, and stores
 * the commentCircleEntities argument as the praise list.
 */
package com.belviro.android.circle.vo;

import com.belviro.android.circle.dto.EnumLocalCircleVoType;
import com.belviro.android.circle.dto.PraiseCircleEntity;

import java.util.List;

public class PraisesVo extends SuperCircleVo {

    private List<PraiseCircleEntity> praiseCircleEntities;

    public PraisesVo(Integer localCircleId,Integer subjectId,List<PraiseCircleEntity> commentCircleEntities) {
        this.praiseCircleEntities = commentCircleEntities;
        setSubjectId(subjectId);
        setLocalCircleId(localCircleId);
        setType(EnumLocalCircleVoType.PRASIE.name());
    }

    public List<PraiseCircleEntity> getPraiseCircleEntities() {
        return praiseCircleEntities;
    }

    public void setPraiseCircleEntities(List<PraiseCircleEntity> praiseCircleEntities) {
        this.praiseCircleEntities = praiseCircleEntities;
    }
}
