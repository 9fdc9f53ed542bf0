package com.belviro.enums;

/**
 * State of a red packet.
 */
public enum EnumPacketStatus {
	NORMAL,
	HAS_RECEIVING,
	RECEIVED,
	OVER,
	TIMEOUT
}
