package com.belviro.android.mall.entity.shopCar;

import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class NewShopCarTop implements Serializable {

    private NewShopCar resInfo;

    public NewShopCar getResInfo() {
        return resInfo;
    }

    public void setResInfo(NewShopCar resInfo) {
        this.resInfo = resInfo;
    }
}
