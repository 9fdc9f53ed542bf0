package com.belviro.hmt.domain;

import java.io.Serializable;

/**
 * YunShuoPushEntity: fields as the server sends them and the screens read them.
 */
public class YunShuoPushEntity implements Serializable {
    private String pushJsonObj;

    private String pushId;

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public String getPushJsonObj() {
        return pushJsonObj;
    }

    public void setPushJsonObj(String pushJsonObj) {
        this.pushJsonObj = pushJsonObj;
    }
}
