package com.belviro.enums;

/**
 * Kind of client on the chat socket. Each knows the package where the calls the server sends to
 * it are dispatched (a class name without a package is looked up there).
 */
public enum EnumClient {
	ANDRIOD("com.belviro.android.hmt.network."),//安卓客户端
	IOS(""),
	PC(""),
	SERVER("");

	private final String clientClassPath;

	EnumClient(String clientClassPath) {
		this.clientClassPath = clientClassPath;
	}

	public String getClientClassPath() {
		return clientClassPath;
	}
}
