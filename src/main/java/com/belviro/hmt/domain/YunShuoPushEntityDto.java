/*
 * Serializable pairing of a user name with one YunShuoPushEntity, with plain getters and setters.
 */
package com.belviro.hmt.domain;

import java.io.Serializable;

public class YunShuoPushEntityDto implements Serializable {

    private String userName;
    /**
     * Serializing this object serializes this field too, so a non-null YunShuoPushEntity must
     * itself be serializable.
     */
    private YunShuoPushEntity yunShuoPushEntity;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public YunShuoPushEntity getYunShuoPushEntity() {
        return yunShuoPushEntity;
    }

    public void setYunShuoPushEntity(YunShuoPushEntity yunShuoPushEntity) {
        this.yunShuoPushEntity = yunShuoPushEntity;
    }
}
