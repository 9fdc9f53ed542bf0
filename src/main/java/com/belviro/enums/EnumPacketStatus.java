package com.belviro.enums;

/**
 * State of a red packet.
 */
public enum EnumPacketStatus {
	NORMAL,
	RECEIVED,
	OVER,
	TIMEOUT
}
