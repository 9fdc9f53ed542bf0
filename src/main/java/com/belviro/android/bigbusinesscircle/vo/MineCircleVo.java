/*
 * Groups a created circle with two lists, joins and hots; creates is a single BCNewCircle, not a
 * list like the other two.
 */
package com.belviro.android.bigbusinesscircle.vo;

import java.util.List;

public class MineCircleVo {

    private BCNewCircle creates;
    private List<BCNewCircle> joins;
    private List<BCNewCircle> hots;




    public BCNewCircle getCreates() {
        return creates;
    }

    public void setCreates(BCNewCircle creates) {
        this.creates = creates;
    }

    public List<BCNewCircle> getJoins() {
        return joins;
    }

    public void setJoins(List<BCNewCircle> joins) {
        this.joins = joins;
    }

    public List<BCNewCircle> getHots() {
        return hots;
    }

    public void setHots(List<BCNewCircle> hots) {
        this.hots = hots;
    }

}
