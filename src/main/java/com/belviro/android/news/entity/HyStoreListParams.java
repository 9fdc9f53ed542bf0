package com.belviro.android.news.entity;

import java.io.Serializable;

/**
 * Serializable set of query values for a paged store list: page number and size, optional search
 * key, trade layer, title, area code and a location. Nothing here checks them, so a page number or
 * size that was never set reads 0.
 */
public class HyStoreListParams implements Serializable {
    private int pageNum;
    private int pageSize;
    private String searchKey;
    private String tradeLayer;
    private String title;
    private String areaCode;
    /**
     * The coordinates are Double, so they can be left null when no location is known; the int
     * paging fields cannot be null.
     */
    private Double dimension;
    private Double longitude;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getTradeLayer() {
        return tradeLayer;
    }

    public void setTradeLayer(String tradeLayer) {
        this.tradeLayer = tradeLayer;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public Double getDimension() {
        return dimension;
    }

    public void setDimension(Double dimension) {
        this.dimension = dimension;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
