package com.belviro.android.hmt.entity;

import com.belviro.hmt.vo.UserInfoVo;

import java.io.Serializable;

/**
 * A user of the phone-contacts match reply (ContactsList.resultInfo), read as a UserInfoVo.
 */
public class UserInfoVoImp extends UserInfoVo implements Serializable {
}
