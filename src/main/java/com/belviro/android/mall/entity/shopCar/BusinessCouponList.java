package com.belviro.android.mall.entity.shopCar;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the mall server: state (0 = success), stateInfo and resInfo, named as the JSON keys.
 */
public class BusinessCouponList implements Serializable {

    private int state;
    private List<BusinessCouponDto> resInfo;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<BusinessCouponDto> getResInfo() {
        return resInfo;
    }

    public void setResInfo(List<BusinessCouponDto> resInfo) {
        this.resInfo = resInfo;
    }
}
