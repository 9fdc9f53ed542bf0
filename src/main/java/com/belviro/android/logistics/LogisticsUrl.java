/*
 * Holds the URLs of the mall endpoints for shipping an order by carrier or in person, changing
 * either record, searching and listing carriers, and reading tracking info.
 */
package com.belviro.android.logistics;

import com.belviro.android.common.activity.MyApplication;

public class LogisticsUrl {
    /**
     * Each constant joins MyApplication.MALL_HOST with a path. It is built once, when this class
     * initializes, and does not follow any later change to the host.
     */
    public static final String COMPANY_LOGISTICS =  MyApplication.MALL_HOST+"/v3/orders/logisticSendGoods";

    public static final String PERSON_LOGISTICS =  MyApplication.MALL_HOST+"/v3/orders/ownSendGoods";

    /**
     * The search presenter adds the SSOID and encoded key query parameters to this URL.
     */
    public static final String SEARCH_LOGISTICS =  MyApplication.MALL_HOST+"/v3/logistic/searchShippers";
    public static final String MORE_HOT_LOGISTICS =  MyApplication.MALL_HOST+"/v3/logistic/getCommonShippers";

    public static final String MODIFY_COMPANY =  MyApplication.MALL_HOST+"/v3/ordersDeliver/modifyLogisticDeliver";

    public static final String MODIFY_PERSON =  MyApplication.MALL_HOST+"/v3/ordersDeliver/modifyOwnDeliver";

    public static final String LOGISTICS =  MyApplication.MALL_HOST+"/v3/orders/getLogisticInfo";

}
