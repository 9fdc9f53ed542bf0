/*
 * Event object carrying a list of LocalCustomExpressions entries; the list reference is stored as
 * given, so it is null if null was passed and is otherwise shared with the caller.
 */
package com.belviro.android.data.event;

import com.belviro.android.hmt.entity.LocalCustomExpressions;

import java.util.List;

public class EBEmotionCustomEvent {
    private List<LocalCustomExpressions> localCustomExpressionsList;

    public EBEmotionCustomEvent(List<LocalCustomExpressions> localCustomExpressionsList) {
        this.localCustomExpressionsList = localCustomExpressionsList;
    }

    public List<LocalCustomExpressions> getLocalCustomExpressionsList() {
        return localCustomExpressionsList;
    }

    public void setLocalCustomExpressionsList(List<LocalCustomExpressions> localCustomExpressionsList) {
        this.localCustomExpressionsList = localCustomExpressionsList;
    }
}
