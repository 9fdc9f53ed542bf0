package com.belviro.android.news.entity;

/**
 * Bundles a list position, an int num and the HungYunAdapterVo they refer to; the only constructor
 * supplies all three, and the setters can replace each one.
 */
public class HungYunAddEvent {
    private int position;
    private int num;
    private HungYunAdapterVo hungYunAdapterVo;

    public HungYunAddEvent(int position, int num, HungYunAdapterVo hungYunAdapterVo) {
        this.position = position;
        this.num = num;
        this.hungYunAdapterVo = hungYunAdapterVo;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public HungYunAdapterVo getHungYunAdapterVo() {
        return hungYunAdapterVo;
    }

    public void setHungYunAdapterVo(HungYunAdapterVo hungYunAdapterVo) {
        this.hungYunAdapterVo = hungYunAdapterVo;
    }
}
