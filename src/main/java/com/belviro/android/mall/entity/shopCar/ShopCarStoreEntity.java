/*
 * Models a store row of the cart list, built from a server store by getByServer. Its product rows
 * live in the inherited children list, which the caller fills; nothing here adds them. The coupon
 * list is never null, because it starts empty and is replaced only by a non-null list.
 */
package com.belviro.android.mall.entity.shopCar;

import com.belviro.android.mall.enums.EnumShopCarType;

import java.util.ArrayList;
import java.util.List;

/**
 * Cart row of a store; its id is the store id.
 */
public class ShopCarStoreEntity extends ShopCarFatherEntity {
    private Integer storeId;
    private String storeName;
    private String mobile;
    private String storeUserId;
    /**
     * Starts empty so getCouponList never returns null.
     */
    private List<BusinessCoupon> couponList = new ArrayList<>();

    public ShopCarStoreEntity() {
        super(EnumShopCarType.STORE);
    }

    /** The row of a store of the cart reply, selected as the server says. */
    public static ShopCarStoreEntity getByServer(NewShopCarStore store) {
        ShopCarStoreEntity entity = new ShopCarStoreEntity();
        // A null store id leaves the inherited int id at 0, so such a row has getId() 0 and
        // getStoreId() null.
        if (store.getStoreId() != null) {
            entity.setId(store.getStoreId());
        }
        entity.storeId = store.getStoreId();
        entity.storeName = store.getStoreName();
        entity.mobile = store.getMobile();
        entity.storeUserId = store.getStoreUserId();
        if (store.getCouponList() != null) {
            // Keeps the server's list object itself, so changes through either one show in both.
            entity.couponList = store.getCouponList();
        }
        // The selection starts as the server sent it.
        entity.setIsSelected(store.isSelected());
        return entity;
    }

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

    public List<BusinessCoupon> getCouponList() {
        return couponList;
    }
}
