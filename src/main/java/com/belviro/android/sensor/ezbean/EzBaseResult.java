/*
 * Gson fills code and msg from any Ezviz reply. Each reply class extends this one, so callers
 * check code the same way, and the add-device screen shows msg as it arrives.
 */
package com.belviro.android.sensor.ezbean;

/**
 * Common envelope of every Ezviz open-platform reply: code "200" is success.
 */
public class EzBaseResult {

    private String code;
    /**
     * Shown to the user unchanged by the add-device screen, whatever the code.
     */
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "EzBaseResult{code='" + code + "', msg='" + msg + "'}";
    }
}
