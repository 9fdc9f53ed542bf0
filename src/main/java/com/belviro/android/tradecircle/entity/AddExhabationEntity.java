package com.belviro.android.tradecircle.entity;

public class AddExhabationEntity extends TradeBase {
    private AddExhabationResInfo resInfo;

    public AddExhabationResInfo getResInfo() {
        return resInfo;
    }

    public void setResInfo(AddExhabationResInfo resInfo) {
        this.resInfo = resInfo;
    }
}
