package com.belviro.enums;

/**
 * Where a red packet is sent: to one friend, a group, a custom group.
 */
public enum EnumSendtype {
	SELF_SEND,
	GROUP_SEND,
	CUSTOM_GROUP_SEND
}
