package com.belviro.hmt.vo;

import com.belviro.hmt.domain.UserInfo;
import java.io.Serializable;

/**
 * RadarResultVo: fields as the server sends them and the screens read them.
 */
public class RadarResultVo implements Serializable {

    private String status;
    private UserInfo userInfo;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
