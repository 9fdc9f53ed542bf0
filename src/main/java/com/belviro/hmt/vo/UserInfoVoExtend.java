package com.belviro.hmt.vo;


/**
 * UserInfoVoExtend: fields as the server sends them and the screens read them.
 */
public class UserInfoVoExtend extends UserInfoVo {

    private boolean ifOnline;

    public boolean isIfOnline() {
        return ifOnline;
    }

    public void setIfOnline(boolean ifOnline) {
        this.ifOnline = ifOnline;
    }
}
