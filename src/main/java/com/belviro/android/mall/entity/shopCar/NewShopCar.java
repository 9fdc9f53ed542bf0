package com.belviro.android.mall.entity.shopCar;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class NewShopCar implements Serializable {

    private List<NewShopCarStore> view;
    private List<NewShopCarStore> none;

    public List<NewShopCarStore> getView() {
        return view;
    }

    public void setView(List<NewShopCarStore> view) {
        this.view = view;
    }

    public List<NewShopCarStore> getNone() {
        return none;
    }

    public void setNone(List<NewShopCarStore> none) {
        this.none = none;
    }
}
