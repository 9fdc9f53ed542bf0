package com.belviro.android.mall.enums;

/**
 * Kind of a cart row: a store header, a product, or the tip above the products out of the area.
 */
public enum EnumShopCarType {
    STORE,
    PRODUCT,
    AREA_TIPS
}
