package com.belviro.android.hmt.im.type;

/**
 * 消息发送状态
 */
public enum EnumSendState {
    /**
     * Three states only. Declaration order fixes each value's ordinal.
     */
    IS_SEND_LOADING,// 发送中
    IS_SEND_SUCCESS,// 发送成功
    IS_SEND_FAILURE// 发送失败
}
