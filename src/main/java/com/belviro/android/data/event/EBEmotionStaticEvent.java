/*
 * Wraps a list of strings in a mutable holder. The list reference is stored and returned
 * unchanged, so a change made to it by either side is seen by both.
 */
package com.belviro.android.data.event;

import java.util.List;

public class EBEmotionStaticEvent {

    private List<String> staticEmotions;

    public EBEmotionStaticEvent(List<String> staticEmotions) {
        this.staticEmotions = staticEmotions;
    }

    public List<String> getStaticEmotions() {
        return staticEmotions;
    }

    public void setStaticEmotions(List<String> staticEmotions) {
        this.staticEmotions = staticEmotions;
    }
}
