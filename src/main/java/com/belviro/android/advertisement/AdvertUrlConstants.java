/*
 * Endpoint addresses for the advertising backend, each made by appending a fixed /adPublish path
 * to MyApplication.ADVERTISING. The strings are computed once, when this class is initialized, so
 * they carry whatever base value ADVERTISING held at that moment.
 */
package com.belviro.android.advertisement;

import com.belviro.android.common.activity.MyApplication;

public class AdvertUrlConstants {
    public static final String ENTTANCE = MyApplication.ADVERTISING + "/adPublish/userStatus";//入口
    public static final String ADVERT_MAIN = MyApplication.ADVERTISING + "/adPublish/adHome";//主页广告界面
    public static final String OPERATOR = MyApplication.ADVERTISING + "/adPublish/adCompany"; //运营方
    public static final String BIDDING_PRICE = MyApplication.ADVERTISING + "/adPublish/updateAdState";//修改状态
    public static final String CUSTOM_ADVERT = MyApplication.ADVERTISING + "/adPublish/customList";//推广后台自定义广告界面

    public static final String DELETE_CUSTOM = MyApplication.ADVERTISING + "/adPublish/deleteCustomAd";
    /**
     * Each get endpoint from here down has a matching save endpoint with the same ad-kind suffix.
     */
    public static final String ChciAndStoreAd = MyApplication.ADVERTISING + "/adPublish/getChciAndStoreAd";
    public static final String CustomAd = MyApplication.ADVERTISING + "/adPublish/getCustomAd";
    public static final String SaveCustomAd = MyApplication.ADVERTISING + "/adPublish/saveCustomAd";
    public static final String SaveChciAndStoreAd = MyApplication.ADVERTISING + "/adPublish/saveChciAndStoreAd";




}
