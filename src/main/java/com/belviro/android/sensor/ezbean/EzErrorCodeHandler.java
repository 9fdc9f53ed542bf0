/*
 * Maps a numeric result code from the cloud service to a Chinese user message. Unknown codes
 * return null, so callers must handle a null message.
 */
package com.belviro.android.sensor.ezbean;

/**
 * @Content：错误码处理
 */

public class EzErrorCodeHandler  {

    public String requestMsg(int code) {
        String errorMsg = null;

        // Code 200 also maps to a message, so a non-null result does not by itself mean the
        // request failed.
        switch (code) {
            case 200:
                errorMsg = "操作成功";
                break;
            case 10001:
                errorMsg = "参数错误";
                break;
            case 10002:
                errorMsg = "AccessToken异常或过期，请尝试重新登录";
                break;
            case 10005:
                errorMsg = "AppKey被冻结";
                break;
            case 20002:
                errorMsg = "设备不存在、设备未注册至萤石云";
                break;
            case 20007:
                errorMsg = "设备不在线，请检查设备是否在线";
                break;
            case 20010:
                errorMsg = "设备验证码错误";
                break;
            case 20011:
                errorMsg = "设备添加失败，请检查设备网络等是否正常";
                break;
            case 20013:
                errorMsg = "设备已被其他帐号添加";
                break;
            case 20014:
                errorMsg = "DeviceSerial不合法，请检查输入是否正确";
                break;
            case 20017:
                errorMsg = "设备已被该帐号添加";
                break;
            case 49999:
                errorMsg = "接口调用数据异常";
                break;
        }
        // Stays null for any code not listed, e.g. 404 returns null.
        return errorMsg;
    }
}
