/*
 * Holds a product id with a chosen color spec, size spec and counts. The getter names keep the
 * lower-case letter after get, as in getcSpec, because the field names begin with one letter. Gson
 * reads the fields directly, so the JSON keys stay cSpec, sSpec and pId.
 */
package com.belviro.android.mall.entity;

import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class TempGoodsSpec implements Serializable {

    private String cSpec;
    private String sSpec;
    /**
     * selectCount is text while count is an int, so the two are not interchangeable without
     * parsing.
     */
    private String selectCount;
    private int count;
    private String pId;

    public String getcSpec() {
        return cSpec;
    }

    public void setcSpec(String cSpec) {
        this.cSpec = cSpec;
    }

    public String getsSpec() {
        return sSpec;
    }

    public void setsSpec(String sSpec) {
        this.sSpec = sSpec;
    }

    public String getSelectCount() {
        return selectCount;
    }

    public void setSelectCount(String selectCount) {
        this.selectCount = selectCount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }
}
