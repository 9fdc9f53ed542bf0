/*
 * Pairs one IncrementUpdateTips entry with a DynamicExpressionUser in a Serializable wrapper so
 * both travel together as one value. Both references start null and are returned exactly as set,
 * with no check that they refer to the same record.
 */
package com.belviro.hmt.pojo;

import com.belviro.hmt.domain.DynamicExpressionUser;
import com.belviro.hmt.domain.IncrementUpdateTips;
import java.io.Serializable;

/**
 * IncrementUpdateDynamicExpressionUserVo: fields as the server sends them and the screens read them.
 */
public class IncrementUpdateDynamicExpressionUserVo implements Serializable {

    private IncrementUpdateTips incrementUpdate;
    private DynamicExpressionUser dynamicExpressionUser;

    public IncrementUpdateTips getIncrementUpdate() {
        return incrementUpdate;
    }

    public void setIncrementUpdate(IncrementUpdateTips incrementUpdate) {
        this.incrementUpdate = incrementUpdate;
    }

    public DynamicExpressionUser getDynamicExpressionUser() {
        return dynamicExpressionUser;
    }

    public void setDynamicExpressionUser(DynamicExpressionUser dynamicExpressionUser) {
        this.dynamicExpressionUser = dynamicExpressionUser;
    }
}
