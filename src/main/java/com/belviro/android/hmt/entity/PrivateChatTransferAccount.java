/*
 * Defines a money-transfer chat message that xUtils maps to the PrivateChatTransferAccount table.
 * Builder gathers transfer ID, remark, status, amount, payment password and a TransferAccount on
 * top of the PrivateChatEntity builder state. build() passes the builder to the constructor, which
 * lets the parent copy the shared state and then copies all six fields. Only fields with @Column
 * become table columns, so payPassword and transferAccount exist on the object in memory and are
 * not restored when a row is loaded.
 */
package com.belviro.android.hmt.entity;

import com.belviro.hmt.domain.TransferAccount;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 转账
 */
@Table(name = "PrivateChatTransferAccount")
public class PrivateChatTransferAccount extends PrivateChatEntity {

    /**
     * This is a boxed Integer, so a transfer ID that was never set stays null rather than 0.
     */
    @Column(name = "transferId")
    private Integer transferId;
    @Column(name = "remark")
    private String remark;//添加备注
    @Column(name = "transferStatus")
    private Integer transferStatus;
    /**
     * Builder does not set this field. Every new instance starts at the IS_SEND_LOADING name until
     * setIsSendOk is called.
     */
    @Column(name = "isSendOk")
    private String isSendOk = EnumLocalMessageType.IS_SEND_LOADING.name();//消息发送状态
    /**
     * The amount is stored as a Double, so a missing amount is null, and unboxing it into a double
     * would throw NullPointerException.
     */
    @Column(name = "finance")
    private Double finance;
    private String payPassword;//发送转账时的支付密码
    private TransferAccount transferAccount;//转账姓名、pic
    
    public PrivateChatTransferAccount() {

    }

    public PrivateChatTransferAccount(Builder builder) {
        super(builder);
        this.transferId = builder.transferId;
        this.remark = builder.remark;
        this.transferStatus = builder.transferStatus;
        this.finance = builder.finance;
        this.payPassword = builder.payPassword;
        this.transferAccount = builder.transferAccount;
    }

    /**
     * Each setter returns the same builder, so calls can be chained before build(). Fields that
     * are never set reach the entity as null.
     */
    public static class Builder extends PrivateChatEntity.Builder {

        private Integer transferId;
        private String remark;
        private Integer transferStatus;
        private Double finance;
        private String payPassword;
        private TransferAccount transferAccount;
        

        public Builder transferId(Integer transferId) {
            this.transferId = transferId;
            return this;
        }

        public Builder remark(String remark) {
            this.remark = remark;
            return this;
        }

        public Builder transferStatus(Integer transferStatus) {
            this.transferStatus = transferStatus;
            return this;
        }


        public Builder finance(Double finance) {
            this.finance = finance;
            return this;
        }

        public Builder payPassword(String payPassword){
        	this.payPassword = payPassword;
        	return this;        	
        }
        
        public Builder transferAccount(TransferAccount transferAccount){
        	this.transferAccount = transferAccount;
        	return this;     	
        }
        
        @Override
        public PrivateChatTransferAccount build() {
            return new PrivateChatTransferAccount(this);
        }
    }

    public Integer getTransferId() {
        return transferId;
    }

    public void setTransferId(Integer transferId) {
        this.transferId = transferId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getTransferStatus() {
        return transferStatus;
    }

    public void setTransferStatus(Integer transferStatus) {
        this.transferStatus = transferStatus;
    }

    public String getIsSendOk() {
        return isSendOk;
    }

    public void setIsSendOk(String isSendOk) {
        this.isSendOk = isSendOk;
    }

    public Double getFinance() {
        return finance;
    }

    public void setFinance(Double finance) {
        this.finance = finance;
    }

	public String getPayPassword() {
		return payPassword;
	}

	public void setPayPassword(String payPassword) {
		this.payPassword = payPassword;
	}

	public TransferAccount getTransferAccount() {
		return transferAccount;
	}

	public void setTransferAccount(TransferAccount transferAccount) {
		this.transferAccount = transferAccount;
	}

	
}
