/*
 * Collects the data of one product: title, code, content, unit, a price and stock count, brand and
 * store category ids, and spec data built from ReleaseSpecEntity (value, checked flag, sku).
 * modeName1 and modeName2 are single entries, while modePrice, modeStock, modeAttr1, modeAttr2 and
 * specTemp are lists. The class only stores values, and nothing here checks that the lists match
 * in length or order. ReleaseSpecEntity must stay Serializable, because Java serialization of this
 * object walks every non-transient field.
 */
package com.belviro.android.seller.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class ReleaseProEntity implements Serializable {

    /**
     * A single ReleaseSpecEntity, not a list; it stays null until set.
     */
    private ReleaseSpecEntity modeName1;
    private ReleaseSpecEntity modeName2;
    /**
     * The list setters store the caller's list by reference, so later changes to that list show
     * through the getters.
     */
    private List<ReleaseSpecEntity> modePrice;
    private List<ReleaseSpecEntity> modeStock;
    private List<ReleaseSpecEntity> modeAttr1;
    private List<ReleaseSpecEntity> modeAttr2;
    /**
     * price is a primitive double, so it reads 0.0 both when unset and when set to zero. Sums of
     * decimal prices can pick up binary rounding error.
     */
    private double price;
    private List<ReleaseSpecEntity> specTemp;
    private String title;
    private String code;
    private String cateLayer;
    private String content;
    /**
     * brandId is a primitive int and reads as 0 when never set.
     */
    private int brandId;
    private int remote;
    /**
     * ssoid stays null until set.
     */
    private String ssoid;
    private String unit;
    /**
     * The setters for modelPriceWay, state and remote check no range, so any int is stored.
     */
    private int modelPriceWay;
    private int state;
    /**
     * stockCount is a plain int, and nothing in this class ties it to the entries of modeStock.
     */
    private int stockCount;
    private int storeCateId;

    public ReleaseSpecEntity getModeName1() {
        return modeName1;
    }

    public void setModeName1(ReleaseSpecEntity modeName1) {
        this.modeName1 = modeName1;
    }

    public ReleaseSpecEntity getModeName2() {
        return modeName2;
    }

    public void setModeName2(ReleaseSpecEntity modeName2) {
        this.modeName2 = modeName2;
    }

    public List<ReleaseSpecEntity> getModePrice() {
        return modePrice;
    }

    public void setModePrice(List<ReleaseSpecEntity> modePrice) {
        this.modePrice = modePrice;
    }

    public List<ReleaseSpecEntity> getModeStock() {
        return modeStock;
    }

    public void setModeStock(List<ReleaseSpecEntity> modeStock) {
        this.modeStock = modeStock;
    }

    public List<ReleaseSpecEntity> getModeAttr1() {
        return modeAttr1;
    }

    public void setModeAttr1(List<ReleaseSpecEntity> modeAttr1) {
        this.modeAttr1 = modeAttr1;
    }

    public List<ReleaseSpecEntity> getModeAttr2() {
        return modeAttr2;
    }

    public void setModeAttr2(List<ReleaseSpecEntity> modeAttr2) {
        this.modeAttr2 = modeAttr2;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public List<ReleaseSpecEntity> getSpecTemp() {
        return specTemp;
    }

    public void setSpecTemp(List<ReleaseSpecEntity> specTemp) {
        this.specTemp = specTemp;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCateLayer() {
        return cateLayer;
    }

    public void setCateLayer(String cateLayer) {
        this.cateLayer = cateLayer;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public int getRemote() {
        return remote;
    }

    public void setRemote(int remote) {
        this.remote = remote;
    }

    public String getSsoid() {
        return ssoid;
    }

    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getModelPriceWay() {
        return modelPriceWay;
    }

    public void setModelPriceWay(int modelPriceWay) {
        this.modelPriceWay = modelPriceWay;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getStockCount() {
        return stockCount;
    }

    public void setStockCount(int stockCount) {
        this.stockCount = stockCount;
    }

    public int getStoreCateId() {
        return storeCateId;
    }

    public void setStoreCateId(int storeCateId) {
        this.storeCateId = storeCateId;
    }
}
