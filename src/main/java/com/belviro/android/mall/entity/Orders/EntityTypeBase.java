/*
 * Holds the fields that MyShopCarGoods inherits: a list-item type, a type id, a delivery fee and a
 * store name. It is Serializable, so its subclasses are too.
 */
package com.belviro.android.mall.entity.Orders;

import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class EntityTypeBase implements Serializable {

    /**
     * Both type fields are ints and read 0 when unset.
     */
    private int lvItemType;
    private int typeId;
    private String deliveFee;
    private String storeName;

    public int getLvItemType() {
        return lvItemType;
    }

    public void setLvItemType(int lvItemType) {
        this.lvItemType = lvItemType;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getDeliveFee() {
        return deliveFee;
    }

    public void setDeliveFee(String deliveFee) {
        this.deliveFee = deliveFee;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
