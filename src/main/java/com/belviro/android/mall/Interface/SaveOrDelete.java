package com.belviro.android.mall.Interface;

/**
 * Goods-detail host as its fragments see it: shows the favourite state and counts goods added
 * to the cart.
 */
public interface SaveOrDelete {

    /** Shows the favourite icon resourceId, animated when animation is true. */
    void changeSaveStatus(int resourceId, boolean animation);

    /** Adds num to the cart count shown on the screen. */
    void addCartSuccess(int num);
}
