/*
 * Models a product row of the cart list, built from a server cart entry by getByServer with a
 * status the caller chooses. Apart from inherited id and selection, only amount and fatherEntity
 * can change after building. getByServer does not link the row to its store. The caller adds the
 * row to the store row's children and calls setFatherEntity on its own, and either step alone
 * leaves the link one-sided.
 */
package com.belviro.android.mall.entity.shopCar;

import com.belviro.android.mall.enums.EnumProductStatus;
import com.belviro.android.mall.enums.EnumShopCarType;

/**
 * Cart row of a product; its id is the cart entry id (buyCartId).
 */
public class ShopCarProductEntity extends ShopCarFatherEntity {
    private Integer productId;
    private String productName;
    private String productParams;
    private String image;
    private Double sellPrice;
    private Double marketPrice;
    private Integer col;
    private int amount;
    private int totalCount;
    private String unit;
    private int type;
    private String mobile;
    private String storeUserId;
    private EnumProductStatus productStatus;
    /**
     * Null until setFatherEntity is called.
     */
    private ShopCarStoreEntity fatherEntity;

    public ShopCarProductEntity() {
        super(EnumShopCarType.PRODUCT);
    }

    /** The row of a cart entry of the cart reply, with the given status, selected as the server says. */
    public static ShopCarProductEntity getByServer(NewShopCarProduct product, EnumProductStatus productStatus) {
        // The constructor marks the row as PRODUCT.
        ShopCarProductEntity entity = new ShopCarProductEntity();
        // The row id is the cart entry id, not the product id.
        entity.setId(product.getId());
        entity.productId = product.getProductId();
        entity.productName = product.getProductName();
        entity.productParams = product.getProductParams();
        entity.image = product.getImage();
        // Prices are copied as they come and may be null.
        entity.sellPrice = product.getSellPrice();
        entity.marketPrice = product.getMarketPrice();
        // A null col becomes 0: an entry without col gives getCol() 0, not null. A row made with
        // the plain constructor still has null.
        entity.col = product.getCol() == null ? 0 : product.getCol();
        entity.amount = product.getAmount();
        entity.totalCount = product.getTotalCount();
        entity.unit = product.getUnit();
        entity.type = product.getType();
        entity.mobile = product.getMobile();
        entity.storeUserId = product.getStoreUserId();
        // Stored as given; a null argument leaves the status null.
        entity.productStatus = productStatus;
        // The selection starts as the server sent it and can change later through setIsSelected.
        entity.setIsSelected(product.isSelected());
        return entity;
    }

    public Integer getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductParams() {
        return productParams;
    }

    public String getImage() {
        return image;
    }

    public Double getSellPrice() {
        return sellPrice;
    }

    public Double getMarketPrice() {
        return marketPrice;
    }

    public Integer getCol() {
        return col;
    }

    public int getAmount() {
        return amount;
    }

    /**
     * Changes only this row; the NewShopCarProduct it was built from keeps its own amount.
     */
    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getUnit() {
        return unit;
    }

    public int getType() {
        return type;
    }

    public String getMobile() {
        return mobile;
    }

    public String getStoreUserId() {
        return storeUserId;
    }

    public EnumProductStatus getProductStatus() {
        return productStatus;
    }

    public ShopCarStoreEntity getFatherEntity() {
        return fatherEntity;
    }

    public void setFatherEntity(ShopCarStoreEntity fatherEntity) {
        this.fatherEntity = fatherEntity;
    }
}
