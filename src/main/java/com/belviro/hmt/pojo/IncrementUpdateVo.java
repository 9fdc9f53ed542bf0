/*
 * Carries one IncrementUpdateTips together with an untyped source object, using plain getters and
 * setters with no checks, so either field may be null.
 */
package com.belviro.hmt.pojo;

import com.belviro.hmt.domain.IncrementUpdateTips;
import java.io.Serializable;

/**
 * IncrementUpdateVo: fields as the server sends them and the screens read them.
 */
public class IncrementUpdateVo implements Serializable {

    private IncrementUpdateTips incrementUpdate;
    /**
     * Declared as Object, so readers must cast it to the type they expect; nothing here checks
     * that type.
     */
    private Object source;

    public IncrementUpdateTips getIncrementUpdate() {
        return incrementUpdate;
    }

    public void setIncrementUpdate(IncrementUpdateTips incrementUpdate) {
        this.incrementUpdate = incrementUpdate;
    }

    public Object getSource() {
        return source;
    }

    public void setSource(Object source) {
        this.source = source;
    }
}
