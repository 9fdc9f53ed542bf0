/*
 * Carries a QR payment notice as a SuperMessage: an int qrType, the friend's name and mark name,
 * and the amount held twice, as Double finance and String financeDoule.
 */
package com.belviro.hmt.domain;

import com.belviro.hmt.vo.SuperMessage;

/**
 * QRPayNotice: fields as the server sends them and the screens read them.
 */
public class QRPayNotice extends SuperMessage {

    private int qrType;
    private String friendMarkName;
    /**
     * finance and financeDoule are set separately and nothing derives one from the other, so a
     * sender must set both to keep them in agreement.
     */
    private Double finance;
    private String friendName;
    private String financeDoule;

    public int getQrType() {
        return qrType;
    }

    public void setQrType(int qrType) {
        this.qrType = qrType;
    }

    public String getFriendMarkName() {
        return friendMarkName;
    }

    public void setFriendMarkName(String friendMarkName) {
        this.friendMarkName = friendMarkName;
    }

    public Double getFinance() {
        return finance;
    }

    public void setFinance(Double finance) {
        this.finance = finance;
    }

    public String getFriendName() {
        return friendName;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public String getFinanceDoule() {
        return financeDoule;
    }

    public void setFinanceDoule(String financeDoule) {
        this.financeDoule = financeDoule;
    }
}
