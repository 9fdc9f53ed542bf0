package com.belviro.android.bigbusinesscircle.vo;

/**
 * 选择邀请加入商圈
 */
public class InvitationEvent {
}
