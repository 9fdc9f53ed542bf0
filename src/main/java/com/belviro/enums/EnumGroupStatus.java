package com.belviro.enums;

/**
 * Whether a friend group may be deleted (the built-in ones may not).
 */
public enum EnumGroupStatus {
	DELETEBLE,
	DISDELETEBLE
}
