package com.belviro.android.mall.entity.shopCar;

import com.belviro.android.mall.enums.EnumShopCarType;

/**
 * Cart row with a title above the products that can no longer be bought.
 */
public class ShopCarAreaTipsEntity extends ShopCarFatherEntity {
    private String title;

    public ShopCarAreaTipsEntity() {
        super(EnumShopCarType.AREA_TIPS);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
