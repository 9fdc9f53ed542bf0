/*
 * Text-only subject: its type is fixed to TEXT, and getLocal returns a TextCircleEntity filled
 * only by the shared loadLocal mapping.
 */
package com.belviro.android.circle.network.entity;

import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.circle.dto.EnumLocalCircleType;
import com.belviro.android.circle.dto.TextCircleEntity;

public class FCSubjectText extends FCSubjectAbsract {

    public FCSubjectText() {
        setType(EnumLocalCircleType.TEXT);
    }

    @Override
    public CircleEntity getLocal() {
        TextCircleEntity entity = new TextCircleEntity();
        super.loadLocal(entity);
        return entity;
    }
}
