/*
 * Holds one process-wide socket client as an enum singleton and routes calls through it.
 * createAutoReconnectionClientServer builds and connects the client on first use and only
 * reconnects on later calls. write stamps each Call with the stored version and then sends it, or
 * hands it to ClientCache while no client exists. The empty methods stop the session and null the
 * client, so the next create builds a fresh one. The enum also serves lookups into a processor map
 * scanned from PACKAGE_NAME when INSTANCE is initialised, and holds an optional
 * MessageDeserializer.
 */
package com.belviro.client;

import com.belviro.domain.Call;
import com.belviro.domain.ServerBasicData;
import com.belviro.hmt.service.ConnectionService;
import com.belviro.hmt.service.MessageDeserializer;
import com.belviro.processor.ExecutorBean;
import com.belviro.tools.AnnoManageUtil;

import java.lang.reflect.Method;
import java.util.Map;

public enum SingleClient {
	INSTANCE;
	public static final String PACKAGE_NAME = "com.belviro.processor";
	private NewAutoReconnectionMinaClienJsontServer minaClientServer;
	/**
	 * Filled once when INSTANCE is initialised; geExecutorBean and getMethod read it by key and
	 * return null for keys it lacks.
	 */
	private Map<String, ExecutorBean> processorMap = AnnoManageUtil.getInvokeMethod(PACKAGE_NAME);
	private MessageDeserializer messageDeserializer;
	private ServerBasicData serverBasicData;
	
	public synchronized void createAutoReconnectionClientServer(ServerBasicData serverBasicData, ConnectionService connectionService) {
	    // When a client already exists, the data and service passed in are ignored and only
	    // reConnect runs; serverBasicData is recorded only on the first build.
	    if(minaClientServer == null) {
		NewAutoReconnectionMinaClienJsontServer.Builder builder = new NewAutoReconnectionMinaClienJsontServer.Builder();
		minaClientServer = builder.connectionService(connectionService).address(serverBasicData.getAddress()).isReconnecting(false).port(serverBasicData.getPort()).build();
		//全局单例，不需要的时候要手动设为null
		minaClientServer.connect(serverBasicData);
		this.serverBasicData = serverBasicData;
	    }else {
	    		minaClientServer.reConnect();
	    }
	 }
	
	public synchronized void write(Call call) {
		// serverBasicData must already be set, by the first create or by setServerBasicData,
		// because the version is read even when the call is only cached.
		call.setVersion(serverBasicData.getVersion());
		if(this.minaClientServer==null) {
			ClientCache.INSTANCE.add(call);
			return;
		}
		this.minaClientServer.write(call);
	}
	
	public void setSelfExit(boolean ifSelfExit) {
		this.minaClientServer.setSelfExit(ifSelfExit);
	}
	
	public boolean ifSelfExit() {
		if(this.minaClientServer==null) {
			return true;
		}else {
			return this.minaClientServer.isSelfExit();
		}
	}
	
	/**
	 * 是否连接已经连接
	 */
	public boolean isConnected() {
		if(this.minaClientServer!=null && this.minaClientServer.getMinaClientAdapter()!=null) {
			return this.minaClientServer.getMinaClientAdapter().isConnected();
		}
		return false;
	}
	
	public boolean isConnecting() {
		if(this.minaClientServer!=null && this.minaClientServer.getMinaClientAdapter()!=null) {
			return this.minaClientServer.getMinaClientAdapter().isConnectting();
		}
		return false;
	}
	
	/**
	 * 发完消息后退出
	 */
	public void writeFinish(Call call) {
		write(call);
		emptyMinaClientServerWithSelfExit();
	}
	
	/**
	 * 清空全局单例Client
	 */
	public synchronized void emptyMinaClientServer() {
		this.minaClientServer.getMinaClientAdapter().stopSession();
		this.minaClientServer = null;
		
	}
	
	/**
	 * 清空全局单例Client
	 */
	public synchronized void emptyMinaClientServerWithSelfExit() {
		// Returns quietly on null, unlike emptyMinaClientServer, which dereferences the client
		// directly.
		if(this.minaClientServer==null) return;
		this.minaClientServer.setSelfExit(true);
		emptyMinaClientServer();
	}

	public ExecutorBean geExecutorBean(String key) {
		return processorMap.get(key);
	}
	
	public Method getMethod(String key, String methodKey) {
		ExecutorBean executorBean = processorMap.get(key);
		if(executorBean == null){
			return null;
		}
		return executorBean.getMethodMap().get(methodKey);
	}

	public MessageDeserializer getMessageDeserializer() {
		return messageDeserializer;
	}

	public void setMessageDeserializer(MessageDeserializer messageDeserializer) {
		this.messageDeserializer = messageDeserializer;
	}
	
	public boolean isHaveMessageDeserializer() {
		return this.messageDeserializer != null;
	}

	public ServerBasicData getServerBasicData() {
		return serverBasicData;
	}

	public void setServerBasicData(ServerBasicData serverBasicData) {
		this.serverBasicData = serverBasicData;
	}
	

	
	

}
