/*
 * Groups what MyExhibition carries as its resInfo: a list of ExhibitionExhibit, one
 * ExhibitionBoothVo and an int exStatus.
 */
package com.belviro.android.tradecircle.entity.myArea;

import java.util.List;
import com.belviro.android.tradecircle.entity.ExhibitionBoothVo;

public class ExhibitonResInfo {
    /**
     * setExhibits keeps the caller's list reference, not a copy, so later changes to that list
     * show through getExhibits.
     */
    private List<ExhibitionExhibit> exhibits;
    private ExhibitionBoothVo boothVo;
    /**
     * A plain int with no named values here; it reads 0 until setExStatus is called.
     */
    private int exStatus;

    public List<ExhibitionExhibit> getExhibits() {
        return exhibits;
    }

    public void setExhibits(List<ExhibitionExhibit> exhibits) {
        this.exhibits = exhibits;
    }

    public ExhibitionBoothVo getBoothVo() {
        return boothVo;
    }

    public void setBoothVo(ExhibitionBoothVo boothVo) {
        this.boothVo = boothVo;
    }

    public int getExStatus() {
        return exStatus;
    }

    public void setExStatus(int exStatus) {
        this.exStatus = exStatus;
    }
}
