/*
 * Carries the pay-account summary: the balance, whether a payment password exists and whether a
 * phone is bound, through plain getters and setters with no checks.
 */
package com.belviro.android.hmt.entity;

public class GetPayInfoDto {
    /**
     * Stored as a double, so binary rounding applies; for example, 0.1 + 0.2 yields
     * 0.30000000000000004.
     */
    private double balance;
    private boolean isHavePayPassword;
    private boolean isBandPhone;

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public boolean isIsBandPhone() {
        return isBandPhone;
    }

    public void setIsBandPhone(boolean isBandPhone) {
        this.isBandPhone = isBandPhone;
    }

    public boolean isIsHavePayPassword() {
        return isHavePayPassword;
    }

    public void setIsHavePayPassword(boolean isHavePayPassword) {
        this.isHavePayPassword = isHavePayPassword;
    }
}
