package com.belviro.hmt.service;

import com.belviro.domain.Call;
import com.belviro.domain.NewCall;
import com.belviro.hmt.server.NIOClient;

/**
 * Server side of the chat socket: runs a received call on its action bean for that client.
 */
public interface CallInvokeService {

	void invoke(NIOClient client, NewCall call);

	void invoke(NIOClient client, Call call);
}
