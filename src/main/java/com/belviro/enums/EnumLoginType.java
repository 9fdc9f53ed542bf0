package com.belviro.enums;

/**
 * How the socket logs in: with the saved ticket key, user name and password, or a third-party id.
 */
public enum EnumLoginType {
	TICKETKEY,
	USERNAME_PASSWRD,
	THIRD_PARTY
}
