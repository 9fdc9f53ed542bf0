package com.belviro.hmt.service;

/**
 * Listener of the socket's connection state (older reconnection helper).
 */
public interface DisConnectProcessor {

	void loginException();

	void disconnectUI();

	void sucessConnectUI();

	void beginConnecting();

	void tipsUpdate(String str);

	void connectAction();
}
