package com.belviro.hmt.service;

/**
 * Listener of a socket login in progress (older connection helpers).
 */
public interface LoginProcessor {

	void connectAction();

	void beginConnecting();

	void loginException();
}
