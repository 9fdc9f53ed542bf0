/*
 * Serializable holder for headPic, markName, nickName, a store id, an amount and userName, with
 * plain accessors and no checks on any of them.
 */
package com.belviro.hmt.domain;

import java.io.Serializable;

/**
 * QRCodePaymentModel: fields as the server sends them and the screens read them.
 */
public class QRCodePaymentModel implements Serializable {

    private String headPic;
    private String markName;
    private String nickName;
    /**
     * storeId is a primitive int and reads 0 when never set, whereas money is a Double and reads
     * null. A missing amount therefore needs a null check before unboxing, and nothing here checks
     * the amount's sign or scale.
     */
    private int storeId;
    private Double money;
    private String userName;

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getMarkName() {
        return markName;
    }

    public void setMarkName(String markName) {
        this.markName = markName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public Double getMoney() {
        return money;
    }

    public void setMoney(Double money) {
        this.money = money;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
