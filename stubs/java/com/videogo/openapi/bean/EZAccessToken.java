// Stand-in for the Ezviz EZOpenSDK bean com.videogo.openapi.bean.EZAccessToken: the token string
// set with EZOpenSDK.setAccessToken.
package com.videogo.openapi.bean;

public class EZAccessToken {
    private String accessToken;
    private long expire;

    public EZAccessToken() {
    }

    public EZAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }
}
