/*
 * Holds one ExhibitionVo and a list of ExhibitionBoothVo; both are stored and returned by
 * reference.
 */
package com.belviro.android.tradecircle.entity;

import java.util.List;

public class ExhabationResInfo {
    private ExhibitionVo exhibitionVo;
    private List<ExhibitionBoothVo> myBoothVos;

    public ExhibitionVo getExhibitionVo() {
        return exhibitionVo;
    }

    public void setExhibitionVo(ExhibitionVo exhibitionVo) {
        this.exhibitionVo = exhibitionVo;
    }

    /**
     * Returns the stored list itself, so changes a caller makes show here; null until set.
     */
    public List<ExhibitionBoothVo> getMyBoothVos() {
        return myBoothVos;
    }

    public void setMyBoothVos(List<ExhibitionBoothVo> myBoothVos) {
        this.myBoothVos = myBoothVos;
    }
}
