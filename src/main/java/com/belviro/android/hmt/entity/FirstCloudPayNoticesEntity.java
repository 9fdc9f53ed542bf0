/*
 * Carries one payment notice: an id, a type string, the user's login name and a time string, plus
 * slots for QR pay, refund, shop pay, shop refund, recharge and withdrawal payloads. Nothing in
 * the class ties type to the slot that is filled. Every setter accepts any value, including null,
 * so readers must check the slot that matches the type themselves.
 */
package com.belviro.android.hmt.entity;

import com.belviro.hmt.domain.QRPayNotice;
import com.belviro.hmt.domain.RechargeNotice;
import com.belviro.hmt.domain.WithdrawalsNotice;

public class  FirstCloudPayNoticesEntity{
    private int id;
    private String type;//类型
    private String username;  //用户登录名
    /**
     * Kept as text exactly as set; it is not parsed or validated here.
     */
    private String time;  //时间
    /**
     * The class does not enforce that only one payload slot is non-null; unset slots stay null.
     */
    private QRPayNotice qrPayNotice;
    private RefundNoticeEntity refundNotice;

    private ShopPayNoticeEntity shopPayNotice;
    private ShopRefundNoticeEntity shopRefundNotice;

    /**
     * Recharge and withdrawal payloads use domain types directly, while the refund and shop
     * payloads use local entity classes.
     */
    private RechargeNotice rechargeNotice;
    private WithdrawalsNotice withdrawalsNotice;

    public RechargeNotice getRechargeNotice() {
        return rechargeNotice;
    }

    public void setRechargeNotice(RechargeNotice rechargeNotice) {
        this.rechargeNotice = rechargeNotice;
    }

    public WithdrawalsNotice getWithdrawalsNotice() {
        return withdrawalsNotice;
    }

    public void setWithdrawalsNotice(WithdrawalsNotice withdrawalsNotice) {
        this.withdrawalsNotice = withdrawalsNotice;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public QRPayNotice getQrPayNotice() {
        return qrPayNotice;
    }

    public void setQrPayNotice(QRPayNotice qrPayNotice) {
        this.qrPayNotice = qrPayNotice;
    }

    public RefundNoticeEntity getRefundNotice() {
        return refundNotice;
    }

    public void setRefundNotice(RefundNoticeEntity refundNotice) {
        this.refundNotice = refundNotice;
    }

    public ShopPayNoticeEntity getShopPayNotice() {
        return shopPayNotice;
    }

    public void setShopPayNotice(ShopPayNoticeEntity shopPayNotice) {
        this.shopPayNotice = shopPayNotice;
    }

    public ShopRefundNoticeEntity getShopRefundNotice() {
        return shopRefundNotice;
    }

    public void setShopRefundNotice(ShopRefundNoticeEntity shopRefundNotice) {
        this.shopRefundNotice = shopRefundNotice;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
