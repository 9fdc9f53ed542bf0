package com.belviro.hmt.vo;

import com.belviro.hmt.domain.UserInfo;
import java.io.Serializable;

/**
 * RadarResultVo: fields as the server sends them and the screens read them.
 */
public class RadarResultVo implements Serializable {

    private int status;
    private UserInfo userInfo;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
