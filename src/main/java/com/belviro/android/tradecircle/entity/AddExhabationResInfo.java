package com.belviro.android.tradecircle.entity;

import java.util.List;

public class AddExhabationResInfo {
    private List<ExhabateEntity> exhibits;
    private int exStatus;

    public List<ExhabateEntity> getExhibits() {
        return exhibits;
    }

    public void setExhibits(List<ExhabateEntity> exhibits) {
        this.exhibits = exhibits;
    }

    public int getExStatus() {
        return exStatus;
    }

    public void setExStatus(int exStatus) {
        this.exStatus = exStatus;
    }
}
