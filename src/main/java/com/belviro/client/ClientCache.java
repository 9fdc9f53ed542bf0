package com.belviro.client;

import com.belviro.domain.Call;

import java.util.ArrayList;
import java.util.List;

/**
 * Calls made while the chat socket was not connected; they are sent, in order, once the login
 * on the socket has succeeded (LoginProcessor calls writeAll).
 */
public enum ClientCache {
	INSTANCE;

	private final List<Call> calls = new ArrayList<>();

	public synchronized void add(Call call) {
		if (call != null) {
			calls.add(call);
		}
	}

	/** Sends every waiting call; a call that still finds no connection waits again. */
	public void writeAll() {
		List<Call> waiting;
		synchronized (this) {
			waiting = new ArrayList<>(calls);
			calls.clear();
		}
		for (Call call : waiting) {
			SingleClient.INSTANCE.write(call);
		}
	}

	public synchronized int size() {
		return calls.size();
	}

	public synchronized void clear() {
		calls.clear();
	}
}
