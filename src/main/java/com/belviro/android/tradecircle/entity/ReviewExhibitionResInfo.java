/*
 * Carries lastExId and two lists, one of Exhibation and one of ExhibiteEntity, with the same
 * fields as ExhibationHomeResInfo, yet the types are unrelated, so one cannot be assigned to the
 * other.
 */
package com.belviro.android.tradecircle.entity;

import java.util.List;

public class ReviewExhibitionResInfo {
    /**
     * An int, so it reads 0 when never set, and that cannot be told apart from an explicit zero.
     */
    private int lastExId;
    private List<Exhibation> exhibitionVos;
    private List<ExhibiteEntity> exhibits;

    public int getLastExId() {
        return lastExId;
    }

    public void setLastExId(int lastExId) {
        this.lastExId = lastExId;
    }

    public List<Exhibation> getExhibitionVos() {
        return exhibitionVos;
    }

    public void setExhibitionVos(List<Exhibation> exhibitionVos) {
        this.exhibitionVos = exhibitionVos;
    }

    public List<ExhibiteEntity> getExhibits() {
        return exhibits;
    }

    public void setExhibits(List<ExhibiteEntity> exhibits) {
        this.exhibits = exhibits;
    }
}
