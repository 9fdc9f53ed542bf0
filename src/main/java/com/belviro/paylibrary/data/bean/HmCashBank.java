/*
 * Reply listing cards with a different record shape from HmBank. state and stateInfo give the
 * reply's status, and resInfo holds the entries. Each entry has an int id and type, a String
 * bindId, bank name and code, two card number fields (dstCardNo and cardNo), a phone,
 * enterpriseName and subBranchBank. It has no protocolId or cardType.
 */
package com.belviro.paylibrary.data.bean;

import java.util.List;

public class HmCashBank {
    private int state;
    private String stateInfo;
    private List<ResInfoBean> resInfo;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public void setStateInfo(String stateInfo) {
        this.stateInfo = stateInfo;
    }

    public List<ResInfoBean> getResInfo() {
        return resInfo;
    }

    public void setResInfo(List<ResInfoBean> resInfo) {
        this.resInfo = resInfo;
    }

    /**
     * This ResInfoBean is a type of its own, separate from HmBank.ResInfoBean despite the same
     * simple name, so code that uses both must qualify them. It is Serializable with only
     * primitive and String fields, so an entry can go into an Intent or Bundle. id and type read 0
     * when unset.
     */
    public static class ResInfoBean implements java.io.Serializable {
        private int id;
        private String bindId;
        private String bankName;
        private String bankCode;
        private String dstCardNo;
        private String cardNo;
        private String phone;
        private String enterpriseName;
        private String subBranchBank;
        private int type;
        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getBindId() { return bindId; }
        public void setBindId(String bindId) { this.bindId = bindId; }
        public String getBankName() { return bankName; }
        public void setBankName(String bankName) { this.bankName = bankName; }
        public String getBankCode() { return bankCode; }
        public void setBankCode(String bankCode) { this.bankCode = bankCode; }
        public String getDstCardNo() { return dstCardNo; }
        public void setDstCardNo(String dstCardNo) { this.dstCardNo = dstCardNo; }
        public String getCardNo() { return cardNo; }
        public void setCardNo(String cardNo) { this.cardNo = cardNo; }
        public String getPhone() { return phone; }
        public void setPhone(String phone) { this.phone = phone; }
        public String getEnterpriseName() { return enterpriseName; }
        public void setEnterpriseName(String enterpriseName) { this.enterpriseName = enterpriseName; }
        public String getSubBranchBank() { return subBranchBank; }
        public void setSubBranchBank(String subBranchBank) { this.subBranchBank = subBranchBank; }
        public int getType() { return type; }
        public void setType(int type) { this.type = type; }
    }
}
