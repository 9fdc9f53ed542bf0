package com.belviro.hmt.service;

import cn.cimp.im.dto.ConnServerDTO;

import com.belviro.domain.Call;

/**
 * What the chat-socket client reports to (and asks of) the app: where to connect when the login
 * data names no server, the ticket key, the connection's state, and each call the server sends.
 */
public interface ConnectionService {

	/** The socket connected (before the login answer). */
	void connectSuccess();

	/** The socket could not connect or broke. */
	void connectError();

	/** Logging in on the socket failed because the server could not be reached. */
	void loginException();

	/** A call from the server, to dispatch to its processor. */
	void messageRecevied(Call call);

	/** The chat server's address and port. */
	ConnServerDTO getConnServerDTO();

	/** The ticket key of the current login, used when the socket reconnects. */
	String getLoginTicektKey();
}
