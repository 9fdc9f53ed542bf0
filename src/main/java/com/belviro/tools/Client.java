/*
 * A singleton enum over SingleClient's one connection. State checks and writes pass straight
 * through to SingleClient. createAutoReconnectionClientServer tells the login listeners that
 * connecting has begun, sets connecting, and hands SingleClient the serverBasicData field together
 * with connectionService. connectionService is the way back: success clears connecting and makes
 * each listener send its login, errors clear it, and server calls are sent by reflection to cached
 * processor instances. getConnServerDTO falls back to SingleClient's data while setServerBasicData
 * has not been called.
 */
package com.belviro.tools;

import cn.cimp.im.dto.ConnServerDTO;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.client.SingleClient;
import com.belviro.domain.Call;
import com.belviro.domain.ServerBasicData;
import com.belviro.hmt.service.ConnectionService;
import com.belviro.hmt.service.LoginProcessor;
import com.belviro.push.service.PushService;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The older face of the chat socket, kept for the screens that still use it. It runs on the one
 * connection of {@link SingleClient}: login listeners hear when connecting starts, when the socket
 * is up (then they send their login call) and when it failed; calls from the server go to their
 * processor classes as PushService sends them.
 */
public enum Client {
	INSTANCE;

	private final List<LoginProcessor> loginListeners = new CopyOnWriteArrayList<>();
	private final Map<String, Object> processors = new ConcurrentHashMap<>();
	private ServerBasicData serverBasicData;
	private boolean synchronizedLogin;
	private volatile boolean connecting;

	public void addLoginListener(LoginProcessor loginProcessor) {
		// The contains check keeps a listener from being added twice. The copy-on-write list lets
		// callbacks loop over the listeners while other threads add new ones.
		if (loginProcessor != null && !loginListeners.contains(loginProcessor)) {
			loginListeners.add(loginProcessor);
		}
	}

	public ServerBasicData getServerBasicData() {
		return serverBasicData != null ? serverBasicData : SingleClient.INSTANCE.getServerBasicData();
	}

	public void setServerBasicData(ServerBasicData serverBasicData) {
		this.serverBasicData = serverBasicData;
	}

	public void setSynchronizedLogin(boolean synchronizedLogin) {
		this.synchronizedLogin = synchronizedLogin;
	}

	public boolean isSynchronizedLogin() {
		return synchronizedLogin;
	}

	public void setConnecting(boolean connecting) {
		this.connecting = connecting;
	}

	public boolean isConnecting() {
		// True when either this class's flag or SingleClient's own flag says a connect is under
		// way.
		return connecting || SingleClient.INSTANCE.isConnecting();
	}

	public boolean isConnected() {
		return SingleClient.INSTANCE.isConnected();
	}

	/** Connects with the data given by setServerBasicData; the listeners send the login call. */
	public void createAutoReconnectionClientServer() {
		for (LoginProcessor l : loginListeners) {
			l.beginConnecting();
		}
		// Set after the listeners are told; connectSuccess, connectError, loginException and
		// stopConnect clear it again.
		connecting = true;
		SingleClient.INSTANCE.createAutoReconnectionClientServer(serverBasicData, connectionService);
	}

	/** Connects again with the saved ticket key (through PushService). */
	public void createReconnectClientServer() {
		PushService.startServiceByTicketKey(NewApplication.instance);
	}

	public void setSelftExit(boolean selfExit) {
		// Only passes the value on while SingleClient does not already report self-exit, so this
		// method can never turn a true flag back to false.
		if (!SingleClient.INSTANCE.ifSelfExit()) {
			SingleClient.INSTANCE.setSelfExit(selfExit);
		}
	}

	public void stopConnect() {
		connecting = false;
		SingleClient.INSTANCE.emptyMinaClientServerWithSelfExit();
	}

	public void write(Call call) {
		SingleClient.INSTANCE.write(call);
	}

	public void writeFinish(Call call) {
		SingleClient.INSTANCE.writeFinish(call);
	}

	private final ConnectionService connectionService = new ConnectionService() {
		@Override
		public void connectSuccess() {
			connecting = false;
			for (LoginProcessor l : loginListeners) {
				l.connectAction();
			}
		}

		@Override
		public void connectError() {
			connecting = false;
		}

		@Override
		public void loginException() {
			connecting = false;
			for (LoginProcessor l : loginListeners) {
				l.loginException();
			}
		}

		@Override
		public void messageRecevied(Call call) {
			try {
				String className = call.getClassName();
				String classPath = call.getEnumClient().getClientClassPath();
				// Example: class name "ChatProcessor" with client path "a.b." resolves to
				// "a.b.ChatProcessor". A name that already has a dot is used as is but must still
				// start with the path, so calls naming classes outside it are dropped silently.
				String name = className.contains(".") ? className
						: classPath + className;
				if (classPath == null || classPath.isEmpty() || !name.startsWith(classPath)) {
					return;
				}
				Class<?> clazz = Class.forName(name);
				// Each processor class is created once with its no-argument constructor and reused
				// for every later call with the same name.
				Object processor = processors.get(name);
				if (processor == null) {
					processor = clazz.newInstance();
					processors.put(name, processor);
				}
				// The method is matched by name and the exact parameter types the call carries.
				// Any failure, including an exception thrown inside the processor, is only
				// printed.
				Method method = clazz.getMethod(call.getMethodName(), call.getParamTypes());
				method.invoke(processor, call.getParams());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public ConnServerDTO getConnServerDTO() {
			ServerBasicData data = getServerBasicData();
			// Without address data the DTO is null rather than an exception.
			return data == null ? null : new ConnServerDTO(data.getAddress(), data.getPort());
		}

		@Override
		public String getLoginTicektKey() {
			// Null while the application object does not exist yet.
			return NewApplication.instance == null ? null : NewApplication.instance.getTicketKey();
		}
	};
}
