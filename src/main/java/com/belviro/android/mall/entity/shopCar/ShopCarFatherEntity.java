package com.belviro.android.mall.entity.shopCar;

import com.belviro.android.mall.enums.EnumShopCarType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One row of the cart list: a store header, a product, or the tip above the products that can no
 * longer be bought. A store row holds its product rows as children.
 */
public class ShopCarFatherEntity implements Serializable {
    private int id;
    private boolean isSelected;
    private EnumShopCarType shopCarType;
    private List<ShopCarFatherEntity> children = new ArrayList<>();

    public ShopCarFatherEntity() {
    }

    public ShopCarFatherEntity(EnumShopCarType shopCarType) {
        this.shopCarType = shopCarType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public EnumShopCarType getShopCarType() {
        return shopCarType;
    }

    public List<ShopCarFatherEntity> getChildren() {
        return children;
    }
}
