package com.belviro.android.news.entity;

import java.io.Serializable;
import com.belviro.android.agricultural.common.data.BaseMultiItem;

/**
 * Holds one store as a row of a multi-type list: it implements BaseMultiItem, and getItemType
 * returns 1 for every instance, so all stores share one view type whatever their data. Besides the
 * display fields it keeps coordinates as nullable Double values, a view count, online and
 * collected flags, and a share title, subtitle and link. Because it is Serializable, a whole row
 * can be put into an Intent or Bundle.
 */
public class HungYunAdapterVo implements BaseMultiItem, Serializable {
    private String id;
    private String name;
    private String address;
    private String distanceDesc;
    private String storeImage;
    private String userName;
    private String i369StoreId;
    private String tradeLayer;
    private String tradeName;
    /**
     * Both coordinates are Double, so an unset value is null rather than 0.0, and unboxing one
     * into a double without a null check throws NullPointerException.
     */
    private Double dimension;
    private Double longitude;
    /**
     * An int, so an unset count reads 0.
     */
    private int views;
    private boolean onLine;
    private boolean hasCollect;
    private String shareTitle;
    private String shareSubtitle;
    /**
     * Stored as plain text; nothing here checks that it is a well-formed link.
     */
    private String shareUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistanceDesc() {
        return distanceDesc;
    }

    public void setDistanceDesc(String distanceDesc) {
        this.distanceDesc = distanceDesc;
    }

    public String getStoreImage() {
        return storeImage;
    }

    public void setStoreImage(String storeImage) {
        this.storeImage = storeImage;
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

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public boolean isOnLine() {
        return onLine;
    }

    public void setOnLine(boolean onLine) {
        this.onLine = onLine;
    }

    public boolean isHasCollect() {
        return hasCollect;
    }

    public void setHasCollect(boolean hasCollect) {
        this.hasCollect = hasCollect;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareSubtitle() {
        return shareSubtitle;
    }

    public void setShareSubtitle(String shareSubtitle) {
        this.shareSubtitle = shareSubtitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /** Every store row uses the store layout (type 1). */
    @Override
    public int getItemType() {
        return 1;
    }
}
