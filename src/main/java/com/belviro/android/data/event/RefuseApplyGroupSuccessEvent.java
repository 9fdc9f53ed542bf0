package com.belviro.android.data.event;

/**
 * describe: 拒绝申请入群请求成功事件
 */
public class RefuseApplyGroupSuccessEvent {
}
