/*
 * Holds store-related values as a plain bean: location strings, an area code, a search key, paging
 * numbers and store details. Each field has one getter and one setter, and no method checks or
 * converts any value. Being Serializable, an instance can travel in an Intent extra or a Bundle.
 */
package com.belviro.android.mallnew;

import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class SaveCollectedStoreParam implements Serializable {

    /**
     * longitude and dimension are kept as text; nothing here parses or range-checks them.
     */
    private String longitude;
    private String dimension;
    /**
     * Defaults to false when never set.
     */
    private boolean recommend;
    private String areaCode;
    private String searchKey;
    /**
     * pageNum and pageSize default to 0 when never set, so a caller must set both before they mean
     * a page.
     */
    private int pageNum;
    private int pageSize;
    /**
     * loginName, userName and name are separate fields, and no method copies one into another.
     */
    private String loginName;
    private String name;
    private String storeImg;
    private String tradeLayer;
    private String tradeName;
    private String address;
    /**
     * id and i369StoreId are independent strings; setting one leaves the other untouched.
     */
    private String id;
    private String userName;
    /**
     * No serialVersionUID is declared, so Java derives one from the class shape. Adding or
     * removing fields makes earlier serialized copies unreadable.
     */
    private String i369StoreId;

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getDimension() {
        return dimension;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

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

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStoreImg() {
        return storeImg;
    }

    public void setStoreImg(String storeImg) {
        this.storeImg = storeImg;
    }

    public String getTradeLayer() {
        return tradeLayer;
    }

    public void setTradeLayer(String tradeLayer) {
        this.tradeLayer = tradeLayer;
    }

    public String getTradeName() {
        return tradeName;
    }

    public void setTradeName(String tradeName) {
        this.tradeName = tradeName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getI369StoreId() {
        return i369StoreId;
    }

    public void setI369StoreId(String i369StoreId) {
        this.i369StoreId = i369StoreId;
    }
}
