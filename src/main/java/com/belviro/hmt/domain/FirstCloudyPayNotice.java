/*
 * Bundles six notice objects into one SuperMessage: QR pay, refund, withdrawals, shop pay, shop
 * refund and recharge. Each slot is a plain field with its own getter and setter. Nothing chooses
 * or checks which slots are filled, so any mix can be present, including none, and readers must
 * null-check each getter.
 */
package com.belviro.hmt.domain;

import com.belviro.hmt.vo.SuperMessage;

/**
 * FirstCloudyPayNotice: fields as the server sends them and the screens read them.
 */
public class FirstCloudyPayNotice extends SuperMessage {

    /**
     * QRPayNotice, RefundNotice and RechargeNotice are themselves SuperMessage subclasses, so each
     * can travel alone or nested here. The setters store the given reference as it is.
     */
    private QRPayNotice qrPayNotice;
    private RefundNotice refundNotice;
    private WithdrawalsNotice withdrawalsNotice;
    private ShopPayNotice shopPayNotice;
    private ShopRefundNotice shopRefundNotice;
    private RechargeNotice rechargeNotice;

    public QRPayNotice getQrPayNotice() {
        return qrPayNotice;
    }

    public void setQrPayNotice(QRPayNotice qrPayNotice) {
        this.qrPayNotice = qrPayNotice;
    }

    public RefundNotice getRefundNotice() {
        return refundNotice;
    }

    public void setRefundNotice(RefundNotice refundNotice) {
        this.refundNotice = refundNotice;
    }

    public WithdrawalsNotice getWithdrawalsNotice() {
        return withdrawalsNotice;
    }

    public void setWithdrawalsNotice(WithdrawalsNotice withdrawalsNotice) {
        this.withdrawalsNotice = withdrawalsNotice;
    }

    public ShopPayNotice getShopPayNotice() {
        return shopPayNotice;
    }

    public void setShopPayNotice(ShopPayNotice shopPayNotice) {
        this.shopPayNotice = shopPayNotice;
    }

    public ShopRefundNotice getShopRefundNotice() {
        return shopRefundNotice;
    }

    public void setShopRefundNotice(ShopRefundNotice shopRefundNotice) {
        this.shopRefundNotice = shopRefundNotice;
    }

    public RechargeNotice getRechargeNotice() {
        return rechargeNotice;
    }

    public void setRechargeNotice(RechargeNotice rechargeNotice) {
        this.rechargeNotice = rechargeNotice;
    }
}
