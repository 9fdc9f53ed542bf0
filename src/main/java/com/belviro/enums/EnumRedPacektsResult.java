package com.belviro.enums;

/**
 * Answer to opening a red packet.
 */
public enum EnumRedPacektsResult {
	SUCCESS,
	NOT_ENOUGH_MONEY,
	NOT_YOU_PACKETS,
	PACKETS_HAS_OVER,
	PACKETS_HAS_RECEIVED,
	PACKETS_HAS_TIMEOUT,
	NOT_AGENT
}
