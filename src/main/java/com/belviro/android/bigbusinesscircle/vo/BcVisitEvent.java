/*
 * Event carrying a list of BCNewCircle; the constructor and setter keep the caller's list
 * reference without copying it.
 */
package com.belviro.android.bigbusinesscircle.vo;

import java.util.List;

/**
 * 更新商圈动态
 */
public class BcVisitEvent {
    private List<BCNewCircle>list;

    public BcVisitEvent(List<BCNewCircle> list) {
        this.list = list;
    }

    public List<BCNewCircle> getList() {
        return list;
    }

    public void setList(List<BCNewCircle> list) {
        this.list = list;
    }
}
