/*
 * Describes one row of product and promotion data: a code, image and name, two prices, a start and
 * end date, several int states and ids, a restriction count and a discount. The class holds no
 * logic, and every setter stores its argument unchanged, null included. Field types are mixed, so
 * values that look alike may need different handling.
 */
package com.belviro.android.seller.entity.RecommendPromotion;

import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class RecProData implements Serializable {

    private String code;
    private String image;
    private String name;
    /**
     * marketPrice is a double, while sellPrice below is a String. Comparing or subtracting them
     * means parsing sellPrice first, and Double.parseDouble throws NumberFormatException on
     * non-numeric text and NullPointerException on null.
     */
    private double marketPrice;
    private String sellPrice;
    /**
     * startDate and endDate are plain Strings, not parsed dates. Any ordering or range check must
     * parse them with a known format first.
     */
    private String startDate;
    private String endDate;
    private int col;
    /**
     * promotionState is an int and promotState is a String. They are separate fields, and setting
     * one does not change the other.
     */
    private int promotionState;
    private String promotState;
    /**
     * productId and promotionId are primitive ints, so an unset value reads as 0.
     */
    private int productId;
    private int promotionId;
    private int restrictions;
    /**
     * discount is text and is never derived from the prices here, so it can disagree with them.
     */
    private String discount;
    /**
     * state is a separate int from promotionState, and nothing in this class ties the two
     * together.
     */
    private int state;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(double marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getCol() {
        return col;
    }

    public void setCol(int col) {
        this.col = col;
    }

    public int getPromotionState() {
        return promotionState;
    }

    public void setPromotionState(int promotionState) {
        this.promotionState = promotionState;
    }

    public String getPromotState() {
        return promotState;
    }

    public void setPromotState(String promotState) {
        this.promotState = promotState;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(int promotionId) {
        this.promotionId = promotionId;
    }

    public int getRestrictions() {
        return restrictions;
    }

    public void setRestrictions(int restrictions) {
        this.restrictions = restrictions;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
