package com.belviro.android.bigbusinesscircle.vo;

/**
 * 修改标注名后 提示对应通讯录联系人
 */
public class BcNoticeEvent {
}
