package com.belviro.enums;

/**
 * The numbers in the comments are declaration positions, e.g. REFUND_NOTICE at 14 and GROUP_NOTICE
 * at 18. Inserting a constant mid-list shifts every later ordinal, so new kinds go at the end.
 */
public enum  EnumMessageType {

    PRIVATE_CHAT,  //0.私聊
    GROUP_CHAT,    //1.群聊
    SYSTEM,        //2.系统
    REQUEST_FRIEND,//3.请求添加私聊为好友
    ACCEPT_FRIEND, //4同意
    INPUTING,      //5.输入中
    AREA_GROUP_CHAT,//6.区域群聊
    RECEIVER_REGISTER,//7.接受放注册
    RECEIVER_TO_SENDER,//8.对方收到了
    RED_PACEKTS,//9.私聊红包
    CUSTOM_GROUP_RED_PACEKTS,//10.自定义群聊红包
    AREA_GROUP_RED_PACEKTS,  //11.区域群聊红包
    /**
     * These two are positions 12 and 13, which their comments leave unnumbered.
     */
    PACEKTS_SELF_RECEIVE_SUCESS,//红包自己抢完自己
    PACEKTS_OHTER_RECEIVE_SUCESS,//红包其他人是否抢够了

    REFUND_NOTICE,//14.退款通知

    SEND_PIC,//15.发送图片（以下同流程，不做描述）
    SEND_CUSTOM_GROUP_PIC,
    SEND_AREA_GROUP_PIC,

    GROUP_NOTICE,//18.是否通知到全体

    SEND_VOICE_MESSAGE,
    SEND_CUSTOM_GROUP_VOICE,
    SEND_AREA_GROUP_VOICE,

    SEND_PRIVATE_FILE,//发送文件
    RECEVICE_PRIVATE_FILE_SUCESS,//发送给我方“发送成功”
    SEND_CUSTOM_GROUP_FILE,//发送群聊文件
    SEND_AREA_GROUP_FILE,

    SEND_PRIVATE_SHARE,//分享动态
    SEND_CUSTOM_GROUP_SHARE,//在自定义群里
    SEND_AREA_GROUP_SHARE,//在区域群里

    SEND_PRIVATE_VIDEO,
    SEND_CUSTOM_GROUP_VIDEO,
    SEND_AREA_GROUP_VIDEO,

    SEND_PRIVATE_MAP,//私聊发送位置
    SEND_CUSTOM_GROUP_MAP,
    SEND_AREA_GROUP_MAP,

    SEND_PRIVATE_CARD,//私聊发送名片
    SEND_CUSTOM_GROUP_CARD,
    SEND_AREA_GROUP_CARD,
    SEND_PRIVATE_SELF_CARD,//私聊发送自定义名片
    SEND_CUSTOM_GROUP_SELF_CARD,
    SEND_AREA_GROUP_SELF_CARD,

    SEND_PRIVATE_SEEK_HELP,//求助

    SEND_PRIVATE_VIDEO_CHAT,   //视频通话

    /**
     * I369 and I369_NEW at the end are separate constants with separate ordinals.
     */
    I369,  //369服务通知

    NEWS,                       //消息订阅
    OFFICIAL_ACCOUNTS,          //公众号

    SEND_TRANSFER_ACCOUNT,    //转账
    RECEIVE_TRANSFER_ACCOUNT, //收到转账

    //以下8种为系统通知提醒
    MESSAGE_SYSTEM_PRIZE_NOTICE,       //奖金提醒
    MESSAGE_SYSTEM_EXAMINE_NOTICE,     //考勤提醒
    MESSAGE_SYSTEM_NOTICE,             //系统提醒
    MESSAGE_SYSTEM_AREA_NOTICE,
    MESSAGE_SYSTEM_HONG_LI_NOTICE,     //红利提醒
    MESSAGE_SYSTEM_BUSSINIESS_NOTICE,  //运行提醒
    MESSAGE_SYSTEM_TASK_NOTICE,        //任务提醒
    MESSAGE_WORK_NOTICE,               //系统提醒 打卡

    //以下几种为mapPayNotice类型
    MESSAGE_QR_PAY_NOTICE,             //掌易二维码到账提醒
    MESSAGE_SHOP_PAY_NOTICE,           //请支付 （商家发起收款）
    MESSAGE_SHOP_REFUND_NOTICE,        //导购云Sass 订单退款提醒
    MESSAGE_WITHDRAWS_NOTICE,          //导购云Sass 提现到帐提醒
    MESSAGE_RECHARGE_NOTICE,           //导购云Sass 充值到狄狄钱包提醒

    MESSAGE_GOVERNMENT_AFFAIRS_NOTICE, //政务通知

    CUSTOM_SERVICE_TEXT,//自定义客服文字
    CUSTOM_SERVICE_PIC,//图片
    CUSTOM_SERVICE_VIDEO,//视频

    UNKNOWN,

    MESSAGE_TIPS, //TIPS

    I369_NEW, //369新消息

    DEVICE_MSG,//设备模块消息

}
