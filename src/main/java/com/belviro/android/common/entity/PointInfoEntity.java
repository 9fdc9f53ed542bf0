package com.belviro.android.common.entity;

import java.io.Serializable;

/**
 * PointInfoEntity: fields as the server sends them and the screens read them.
 */
public class PointInfoEntity implements Serializable {

    private double totalMoney;
    private double todayMoney;

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public double getTodayMoney() {
        return todayMoney;
    }

    public void setTodayMoney(double todayMoney) {
        this.todayMoney = todayMoney;
    }
}
