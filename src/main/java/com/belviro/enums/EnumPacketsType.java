package com.belviro.enums;

/**
 * Kind of red packet: lucky (random shares), normal (equal shares) or password.
 */
public enum EnumPacketsType {
	RED_PACKETS_FOR_LUCKY,
	RED_PACKETS_NORMAL,
	RED_PACKETS_PASSWORD
}
