package com.belviro.enums;

/**
 * A user's role in a group.
 */
public enum EnumGroupMemberType {
	GROUP_LEADE,
	GROUP_ADMINISTRATOR,
	GROUP_MEMBER,
	NOT_MEMBER
}
