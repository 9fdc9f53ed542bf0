package com.belviro.android.seller.entity;

import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class JudgeListDetailEntity implements Serializable {

    private JudgeListProduct product;

    public JudgeListProduct getProduct() {
        return product;
    }

    public void setProduct(JudgeListProduct product) {
        this.product = product;
    }
}
