/*
 * Read-only record of one mall notice about an order or a store, shown as a row in a list with
 * several row types. It has no setters or constructor arguments, so its fields are filled only by
 * reflection, for example when it is deserialized. Prices and counts are kept as text and shown as
 * given.
 */
package com.belviro.android.hmt.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class MallNoticeVo implements Serializable, MultiItemEntity {

    private String buyName;

    private String count;

    private String image;

    /**
     * Layout key for the list adapter, returned by getItemType; it is separate from type and
     * messageType.
     */
    private int itemType;

    private String messageType;

    private String orderCode;

    private int orderId;

    private String orderState;

    private int orderStep;

    /**
     * Kept as a string, so no rounding or currency formatting happens in this class.
     */
    private String price;

    private String reason;

    private String stepString;

    private String storeId;

    private String storeImage;

    private String storeName;

    private String title;

    private int type;

    private String updateTime;

    private String useCondition;

    private String usePrice;

    public String getBuyName() {
        return buyName;
    }

    public String getCount() {
        return count;
    }

    public String getImage() {
        return image;
    }

    /**
     * Required by MultiItemEntity: the BaseRecyclerViewAdapterHelper multi-item adapter uses this
     * value to pick the row layout registered for it.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getOrderState() {
        return orderState;
    }

    public int getOrderStep() {
        return orderStep;
    }

    public String getPrice() {
        return price;
    }

    public String getReason() {
        return reason;
    }

    public String getStepString() {
        return stepString;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreImage() {
        return storeImage;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUseCondition() {
        return useCondition;
    }

    public String getUsePrice() {
        return usePrice;
    }
}
