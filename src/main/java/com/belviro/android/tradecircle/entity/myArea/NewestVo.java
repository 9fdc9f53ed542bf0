/*
 * One entry of the NewestVo list: an id plus three slots, a CircleVo, a CircleSubjectVo and an
 * Exhibation. Each slot is null until set, and nothing here decides which one is filled.
 */
package com.belviro.android.tradecircle.entity.myArea;

import com.belviro.android.tradecircle.entity.Exhibation;

public class NewestVo implements java.io.Serializable {
    /**
     * Getter but no setter, so it stays 0 unless set from outside these methods.
     */
    private int id;

    private CircleVo circleVo;
    private CircleSubjectVo circleSubjectVo;
    private Exhibation exhibitionVo;

    public CircleVo getCircleVo() {
        return circleVo;
    }

    public void setCircleVo(CircleVo circleVo) {
        this.circleVo = circleVo;
    }

    public CircleSubjectVo getCircleSubjectVo() {
        return circleSubjectVo;
    }

    public void setCircleSubjectVo(CircleSubjectVo circleSubjectVo) {
        this.circleSubjectVo = circleSubjectVo;
    }

    public Exhibation getExhibitionVo() {
        return exhibitionVo;
    }

    public void setExhibitionVo(Exhibation exhibitionVo) {
        this.exhibitionVo = exhibitionVo;
    }
    public int getId() {
        return id;
    }

}
