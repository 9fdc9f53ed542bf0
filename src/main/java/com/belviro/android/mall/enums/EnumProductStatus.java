package com.belviro.android.mall.enums;

/**
 * State of a product in the cart: ACTIVE can be bought, UNSHELF is off the shelf (or out of reach).
 */
public enum EnumProductStatus {
    ACTIVE,
    UNSHELF
}
