/*
 * Only proId has a setter; Gson fills the other fields by reflection, so after parsing they can
 * only be read.
 */
package com.belviro.android.mall.entity;

import java.io.Serializable;

/**
 * A product of a shop's product lists (/appProductForStore/*), shown by CommodityAdapter.
 */
public class CommodityVo implements Serializable {
    private Integer proId;
    private String proName;
    private String proImage;
    /**
     * Boxed Double, so a product without sellPrice gives null and must be checked before any
     * arithmetic or formatting.
     */
    private Double sellPrice;
    private String unit;

    public Integer getProId() {
        return proId;
    }

    public void setProId(Integer proId) {
        this.proId = proId;
    }

    public String getProName() {
        return proName;
    }

    public String getProImage() {
        return proImage;
    }

    public Double getSellPrice() {
        return sellPrice;
    }

    public String getUnit() {
        return unit;
    }
}
