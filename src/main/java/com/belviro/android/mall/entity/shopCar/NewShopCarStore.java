/*
 * Holds one store of the cart reply with its coupons and cart entries. NewShopCar carries such
 * stores in its view and none lists. ShopCarStoreEntity.getByServer turns one into a list row.
 */
package com.belviro.android.mall.entity.shopCar;

import java.io.Serializable;
import java.util.List;

/**
 * A store of the cart reply with its cart entries (buyCarts) and its coupons.
 */
public class NewShopCarStore implements Serializable {
    /**
     * Boxed, may be null; getByServer then leaves the row id at 0.
     */
    private Integer storeId;
    private String storeName;
    private String mobile;
    private String storeUserId;
    private boolean isSelected;
    /**
     * May be null; getByServer then keeps its own empty list.
     */
    private List<BusinessCoupon> couponList;
    private List<NewShopCarProduct> buyCarts;

    public Integer getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getStoreUserId() {
        return storeUserId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public List<BusinessCoupon> getCouponList() {
        return couponList;
    }

    public List<NewShopCarProduct> getBuyCarts() {
        return buyCarts;
    }

    public void setBuyCarts(List<NewShopCarProduct> buyCarts) {
        this.buyCarts = buyCarts;
    }
}
