/*
 * Plain holder of an order number, bank name, fee and integer state, with no validation or logic
 * beyond getters and setters.
 */
package com.belviro.paylibrary.data.bean;

public class NoCash {
    /**
     * Kept as text here, unlike the long order number in the pay-entry response.
     */
    private String orderNo;
    private String bankName;
    private double fee;
    private int state;

    public String getBankName() {
        return bankName;
    }

    public double getFee() {
        return fee;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getState() {
        return state;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setState(int state) {
        this.state = state;
    }
}
