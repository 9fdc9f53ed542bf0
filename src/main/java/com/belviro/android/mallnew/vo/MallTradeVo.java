package com.belviro.android.mallnew.vo;

import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class MallTradeVo implements Serializable {

    private String label;

    public MallTradeVo() {
    }

    public MallTradeVo(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
