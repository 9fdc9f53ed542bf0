/*
 * Holds endpoint URLs and page keys for the terminal screens. The three template methods rebuild
 * their URL from getHost on every call, while the fields are built from MyApplication hosts once,
 * when this class is first initialized, so if those hosts change later these fields keep the old
 * values.
 */
package com.belviro.android.chci.terminal;

import com.belviro.android.common.activity.MyApplication;

public class Constants {

    /**
     * Every template endpoint goes through this one method, so changing the returned base moves
     * all three together.
     */
    public static String getHost(){
        return "http://api.service.example";
    }

    public static String getTemplateList(){
        return getHost()+"/phone/listStyle.vhtm";
    }

    public static String selectTemplate(){
        return getHost()+"/phone/selectStyle.vhtm";
    }

    public static String previewComplete(){
        return getHost()+"/phone/save.vhtm";
    }
    public static final String checkVersionUrl = MyApplication.DOWN_HOST + "/app/hudieyun/android_version.xml";
    public static final String downNewestApkUrl = MyApplication.HMT_HOST + "/apk/download.do";

    /** 终端地代 */
    public static final String agent_background = "http://agents.example/home";
    /** 版本检测 */
    public static String termial_checkVersion = MyApplication.CHCI_MOBILE_OPEN_HOST + "/PhApply/checkVersion.vhtm";
    /**
     * Like the other fields declared without final, this can be reassigned by any code at run
     * time; the final ones cannot change.
     */
    public static String termial_imgUpload = MyApplication.CHCI_MOBILE_OPEN_HOST + "/PhApply/imgUpload.vhtm";
    public static String termial_applyAction = MyApplication.CHCI_MOBILE_OPEN_HOST + "/PhApply/applyAction.vhtm";
    public static String termial_getAreaAgent = MyApplication.CHCI_MOBILE_OPEN_HOST + "/PhApply/getAreaAgent.vhtm";
    public static String industry_Url = MyApplication.MALL_HOST + "/productCategory/listFirstCategory";
    public static String industry_child_Url = MyApplication.MALL_HOST + "/productCategory/listCategory";
    public static String search_industry_Url = MyApplication.MALL_HOST + "/v3/productCategory/search";
    /**
     * Unlike its neighbours this is a fixed absolute URL, independent of the MyApplication hosts.
     */
    public static String is_certificate = "https://finance.example/pay/app/person/isAuthenticated";
    public static String verify_rn = MyApplication.LOGIN_HOST + "/isActivateMemory.do";
    public static String verify_rn_state = MyApplication.LOGIN_HOST + "/isCheck.do";
    public static String verify_rn_info = MyApplication.LOGIN_HOST + "/checkInfo.do";
    public static String verify_rn_bind = MyApplication.LOGIN_HOST + "/bindInfo.do";
    /**
     * Ends with infoId=, so callers append the id: adding 42 gives
     * .../bdsh/loadInfo.vhtm?infoId=42.
     */
    public static final String local_life_detail = MyApplication.INFO_DETAIL + "/bdsh/loadInfo.vhtm?infoId=";
    /**
     * These three are page keys, not URLs.
     */
    public static final String PageAgentQuality = "QualityVerify";
    public static final String PageAgentRequest = "Request";
    public static final String PageAgentRequestResult = "RequestResult";
    public static final String upload_template_img= MyApplication.MY_CLOUD + "/phone/uploadFile.vhtm";
    public static final String certification = MyApplication.SSO_HOST + "/certification/person.do";
}
