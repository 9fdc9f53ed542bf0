package com.belviro.enums;

/**
 * Which application a chat-socket call belongs to.
 */
public enum EnumApp {
	HDYAPP,//手机应用
	PCAPP//电脑端
}
