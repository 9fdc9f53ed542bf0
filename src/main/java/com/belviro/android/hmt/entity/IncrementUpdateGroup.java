/*
 * Pairs one CustomGroupVo with one IncrementUpdateTips. Both are read through getters only and
 * read null when unset.
 */
package com.belviro.android.hmt.entity;

import com.belviro.hmt.domain.IncrementUpdateTips;
import java.io.Serializable;

public class IncrementUpdateGroup implements Serializable {

    private CustomGroupVo customGroupVo;

    private IncrementUpdateTips incrementUpdate;

    public CustomGroupVo getCustomGroupVo() {
        return customGroupVo;
    }

    public IncrementUpdateTips getIncrementUpdate() {
        return incrementUpdate;
    }
}
