/*
 * Holds a transfer shown as a private chat message: the friend field from SuperPrivateMessage plus
 * a transfer status, remark, amount, position and the transfer's id.
 */
package com.belviro.hmt.domain;


/**
 * TransferAccountMessage: fields as the server sends them and the screens read them.
 */
public class TransferAccountMessage extends SuperPrivateMessage {

    /**
     * A boxed Integer that may be null, so compare with equals rather than unboxing.
     */
    private Integer transferStatus;
    private String remark;
    private Double finance;
    private String position;
    /**
     * transferId is stored apart from any TransferAccount object; nothing here checks that it
     * matches one.
     */
    private Integer transferId;

    public Integer getTransferStatus() {
        return transferStatus;
    }

    public void setTransferStatus(Integer transferStatus) {
        this.transferStatus = transferStatus;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Double getFinance() {
        return finance;
    }

    public void setFinance(Double finance) {
        this.finance = finance;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public Integer getTransferId() {
        return transferId;
    }

    public void setTransferId(Integer transferId) {
        this.transferId = transferId;
    }
}
