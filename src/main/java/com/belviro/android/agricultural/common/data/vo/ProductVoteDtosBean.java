/*
 * A product item with an id, name, picture, price and unit. Its item type and span size are
 * returned as constants for every instance, independent of its fields.
 */
package com.belviro.android.agricultural.common.data.vo;

/**
 * A recommended brand product of the farm home (item type 3).
 */
public class ProductVoteDtosBean implements AgriBaseVo {
    private int id;
    private String productName;
    private String productPic;
    /**
     * A double, so the price is held in binary floating point; display code should format it, for
     * example to two decimals, rather than print the raw value.
     */
    private double productPrice;
    private String unit;

    @Override
    public int getItemType() {
        return 3;
    }

    /**
     * 3 of these share a grid row.
     */
    @Override
    public int getSpanSize() {
        return 3;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductPic() {
        return productPic;
    }

    public void setProductPic(String productPic) {
        this.productPic = productPic;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
