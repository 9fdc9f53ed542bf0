package com.belviro.android.hmt.entity;

/**
 * Description : 本地类型枚举
 */
public enum EnumLocalMessageType {

    //会话类型
    MESSAGE_PRIVATE,
    MESSAGE_AREA_GROUP,
    MESSAGE_CUSTOM_GROUP,


    //消息
    TEXT,//文本
    PIC,//图片
    REDPACKETS, //红包
    FILE,  //文件
    MESSAGE_SEND,//发送的消息
    MESSAGE_RECEIEVE,//接收的消息
    RECEIEVE_PAPPER,//接收的红包消息
    RECEIEVE_FILE,//接收的文件消息
    /**
     * These send states are stored by name() in isSendOk columns. Renaming one stops it matching
     * rows already saved.
     */
    IS_SEND_LOADING,//消息正在发送
    IS_SEND_SUCCESS,//消息发送成功
    IS_SEND_FAILURE,//消息发送失败
    PACEKTS_RECEIVE_SUCESS,//接收红包状态
    AUDIO,//语音
    SHARE,//分享
    VIDEO,//视频消息
    VIDEO_CALL,//视频通话
    MAP,//地图

    SEND_TRANSFER_ACCOUNt, //转账发送
    RECEIVE_TRANSFER_ACCOUNt, //转账接收

    SEARCH_HISTORY,//聊天记录


    FRIEND_CARD, //好友名片
    SELF_CARD, //自己名片
    AG_CARD_TOP, //消息顶部提示

    TEMP_GOOD_LINK,//商品链接

    MESSAGE_WITHDRAW //消息撤回

}
