package com.belviro.hmt.vo;


/**
 * UserInfoVoExtend: fields as the server sends them and the screens read them.
 */
public class UserInfoVoExtend extends UserInfoVo {

    private String ifOnline;

    public String getIfOnline() {
        return ifOnline;
    }

    public void setIfOnline(String ifOnline) {
        this.ifOnline = ifOnline;
    }
}
