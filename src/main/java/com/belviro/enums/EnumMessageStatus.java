package com.belviro.enums;

/**
 * Read state of a stored message.
 */
public enum EnumMessageStatus {
	NOT_READ,
	HAS_READ
}
