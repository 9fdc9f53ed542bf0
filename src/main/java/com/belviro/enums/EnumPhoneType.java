package com.belviro.enums;

/**
 * Phone maker, told to the server when registering for push.
 */
public enum EnumPhoneType {
	XIAOMI,
	HUAWEI,
	OTHER
}
