package com.belviro.android.hmt.im.type;

/**
 * 本地消息类型
 */
public enum EnumLocalMessageType {

    /**
     * Values mix conversation kinds, content kinds and send or receive direction. Renaming one
     * changes its name() string.
     */
    MESSAGE_PRIVATE,//单聊
    MESSAGE_AREA_GROUP,// 当前区域群
    MESSAGE_CUSTOM_GROUP,// 自定义群
    TEXT, // 文本
    PIC,// 图片
    REDPACKETS,//红包
    FILE,//文件
    AUDIO,//音频
    SHARE,//分享
    VIDEO,//视频
    MAP,//地图
    FRIEND_CARD,//好友名片
    MESSAGE_SEND,// 发送消息类型
    MESSAGE_RECEIEVE, // 接收消息类型
    RECEIEVE_PAPPER,//接收红包
    RECEIEVE_FILE,//接受到文件
    PACEKTS_RECEIVE_SUCESS,
    SEND_TRANSFER_ACCOUNt,
    RECEIVE_TRANSFER_ACCOUNt,
    SEARCH_HISTORY
}
