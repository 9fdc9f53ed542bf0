package com.belviro.enums;

/**
 * Kind of group notice.
 */
public enum EnumGroupNoticeType {
	INVITE,
	JOIN,
	REFUSE_JOIN,
	EXIT,
	REMOVE,
	DISMISS,
	SET_ADMINISTRATOR,
	REMOVE_ADMINISTRATOR
}
