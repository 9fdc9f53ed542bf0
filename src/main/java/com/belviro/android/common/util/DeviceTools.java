/*
 * Defines the marker names "[#PC#]" and "[#mobile#]" for the signed-in user's own devices. Helpers
 * test a name against these markers and build a synthetic device FriendGroup and FriendVo, each
 * with id -1 and owned by the current login user.
 */
package com.belviro.android.common.util;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumGroupStatus;
import com.belviro.hmt.domain.Friend;
import com.belviro.hmt.domain.FriendGroup;
import com.belviro.hmt.domain.UserInfo;
import com.belviro.hmt.vo.FriendVo;
import com.belviro.hmt.vo.UserInfoVo;

public class DeviceTools {
	public static  final String DEVICE_PC_NAME = "[#PC#]";
	public static  final String DEVICE_MOBILE_NAME = "[#mobile#]";
	public static final String DEVICE_MOBILE_MARK_NAME = "我的手机";
	public static final String DEVICE_PC_MARK_NAME = "我的电脑";

	/**
	 * Exact, case-sensitive match against either marker; null gives false because equals is called
	 * on the constant.
	 */
	public static boolean ifDevice(String usernameService){
		if(DEVICE_MOBILE_NAME.equals(usernameService)||DEVICE_PC_NAME.equals(usernameService))
			return true;
		return false;
	}

	/**
	 * Only the PC marker maps to PCAPP; the mobile marker, any other name and null all map to
	 * HDYAPP.
	 */
	public static EnumApp getOpsiteEnumApp(String deviceName){
		return isPCDevice(deviceName) ? EnumApp.PCAPP : EnumApp.HDYAPP;
	}

	public static FriendGroup getDeviceFriendGroup(){
		FriendGroup friendGroup = new FriendGroup();
		friendGroup.setSort(1000);//使设备组排在末尾
		friendGroup.setId(-1);
		friendGroup.setName("设备");
		friendGroup.setStatus(EnumGroupStatus.DISDELETEBLE);
		friendGroup.setUsername(NewApplication.instance.getLoginUserName());
		return friendGroup;
	}


	/**
	 * Always describes the PC device: friend name, user id and head picture are all the PC marker,
	 * and the entry is marked online.
	 */
	public static FriendVo getDeviceFriendVo(Integer deviceGroupId){
		Friend friend = new Friend();
		friend.setMarkname(deviceMarkName());
		friend.setFriendname(DEVICE_PC_NAME);
		friend.setId(-1);
		friend.setGroupid(deviceGroupId);
		friend.setUsername(NewApplication.instance.getLoginUserName());

		UserInfoVo friendInfo = new UserInfoVo();
		UserInfo userInfo = new UserInfo();
		userInfo.setUserid(friend.getFriendname());
		userInfo.setHeadpic(DEVICE_PC_NAME);
		userInfo.setNickname(friend.getMarkname());
		friendInfo.setOnline(true);
		friendInfo.setUserInfo(userInfo);
		return new FriendVo(friend, friendInfo);
	}

	public static String deviceMarkName(){
		return DEVICE_PC_MARK_NAME;
	}
	
	public static boolean isPCDevice(String name){
		return DEVICE_PC_NAME.equals(name);
	}
	
	public static boolean isMobileDevice(String name){
		return DEVICE_MOBILE_NAME.equals(name);
	}
}
