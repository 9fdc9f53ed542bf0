/*
 * Describes a single product in detail: name, images, prices, stock, store, category and spec
 * data, plus a collect flag. Prices, ids and most counts are strings, while col, currentAmount and
 * type are ints, so numeric work on the string fields needs parsing. Every member is a plain
 * get/set pair, and lists are returned as stored. When an instance is serialized, its GoodsSock
 * and GoodsSpec list elements must be serializable too.
 */
package com.belviro.android.mall.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class ProDetail implements Serializable {

    private String name;
    private String image;
    /**
     * Prices are kept as strings such as "12.50". Double.parseDouble or new BigDecimal(...) throws
     * on null or non-numeric text, so guard before comparing them.
     */
    private String sellPrice;
    /**
     * Primitive ints like this one default to 0 when unset.
     */
    private int col;
    /**
     * Date is mutable and returned as stored. It is null when absent, so code comparing it with
     * the current time must check for null first.
     */
    private Date promotionEndDate;
    /**
     * A primitive boolean, so an absent value reads as false.
     */
    private boolean supportCoinPay;
    /**
     * image and images are independent fields, and nothing here keeps them consistent.
     */
    private List<String> images;
    /**
     * storeId and id are strings here, unlike the Integer ids in ProductInfo, so moving values
     * between the two types needs Integer.parseInt or String.valueOf.
     */
    private String storeId;
    private String categoryLayer;
    private String marketPrice;
    /**
     * An int stock count that is 0 when unset, unlike totalCount, which is a string.
     */
    private int currentAmount;
    private String unit;
    private String productParams;
    /**
     * A list of GoodsSock entries, null until set.
     */
    private List<GoodsSock> values;
    /**
     * A string here, whereas ProductInfo keeps isCollect as an int, so the two cannot be compared
     * directly.
     */
    private String isCollect;
    private String id;
    private String productType;
    private String color;
    private String size;
    private String specSku;
    private String storeName;
    private String storeImage;
    private String totalCount;
    private String code;
    /**
     * colorNames and sizeNames hold GoodsSpec lists, separate from the single color, size and
     * specSku strings. Nothing here checks that a chosen color or size appears in its list.
     */
    private List<GoodsSpec> colorNames;
    private List<GoodsSpec> sizeNames;
    /**
     * A primitive int, so it reads 0 when unset.
     */
    private int type;
    private String userId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    public int getCol() {
        return col;
    }

    public void setCol(int col) {
        this.col = col;
    }

    public Date getPromotionEndDate() {
        return promotionEndDate;
    }

    public void setPromotionEndDate(Date promotionEndDate) {
        this.promotionEndDate = promotionEndDate;
    }

    public boolean isSupportCoinPay() {
        return supportCoinPay;
    }

    public void setSupportCoinPay(boolean supportCoinPay) {
        this.supportCoinPay = supportCoinPay;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getCategoryLayer() {
        return categoryLayer;
    }

    public void setCategoryLayer(String categoryLayer) {
        this.categoryLayer = categoryLayer;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public int getCurrentAmount() {
        return currentAmount;
    }

    public void setCurrentAmount(int currentAmount) {
        this.currentAmount = currentAmount;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getProductParams() {
        return productParams;
    }

    public void setProductParams(String productParams) {
        this.productParams = productParams;
    }

    public List<GoodsSock> getValues() {
        return values;
    }

    public void setValues(List<GoodsSock> values) {
        this.values = values;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getSpecSku() {
        return specSku;
    }

    public void setSpecSku(String specSku) {
        this.specSku = specSku;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreImage() {
        return storeImage;
    }

    public void setStoreImage(String storeImage) {
        this.storeImage = storeImage;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<GoodsSpec> getColorNames() {
        return colorNames;
    }

    public void setColorNames(List<GoodsSpec> colorNames) {
        this.colorNames = colorNames;
    }

    public List<GoodsSpec> getSizeNames() {
        return sizeNames;
    }

    public void setSizeNames(List<GoodsSpec> sizeNames) {
        this.sizeNames = sizeNames;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
