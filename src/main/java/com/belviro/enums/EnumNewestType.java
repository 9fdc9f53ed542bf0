package com.belviro.enums;

/**
 * Shares some names with EnumMessageType, such as I369, NEWS and UNKNOWN, but has its own
 * ordinals.
 */
public enum EnumNewestType {

    PRVIVATE, //接收到用户对象
    GROUP,//接收到群对象
    GROUP_NOTICE,//接收到群通知信息
    VALIDATE,//接收到好友验证

    I369,//接收到i369服务通知

    NEWS,                       //消息订阅
    OFFICIAL_ACCOUNTS,          //公众号

    SYSTEM_NOTICE,              //系统通知
    WORK_NOTICE,                //打卡消息

    FIRST_CLOUDY_PAY_NOTICE, //首页通知(Sass导购云及其他第三方)

    DEVICE_ALERM, //设备预警
    GOVERNMENT_AFFAIRS_NOTICE, //政务通

    CUSTOM_SERVICE,
    UNKNOWN,

    I369_NEW,

    DEVICE_MSG,
}
