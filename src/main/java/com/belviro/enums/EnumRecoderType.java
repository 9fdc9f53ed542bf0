package com.belviro.enums;

/**
 * Direction of a red-packet record: received or sent.
 */
public enum EnumRecoderType {
	RECEVIE,
	SEND
}
