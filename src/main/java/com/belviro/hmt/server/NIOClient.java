/*
 * Holds the state the server keeps for one connected client: identity, ticket key, client and app
 * kinds, app version, IP and two flags. Constructors fill the identity fields when the client
 * connects. The version and the heartbeat flag are only ever set through setters, so they start as
 * null and false.
 */
package com.belviro.hmt.server;

import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;

import java.io.Serializable;

public class NIOClient implements Serializable, Cloneable{
	private static final long serialVersionUID = 1L;
	//心跳检测状态变量
	private boolean heartBeatCheck;
	//客户姓名 -- 唯一性
	private String userName;
	//Page请求缓存层
	private boolean isCaheValidate=true;
	//连接后获得
	private EnumClient enumClient;
	//票据验证与延期用
	private String ticketKey;
	//App应用类型
	private EnumApp enumApp;
	//APP版本
	private String version;
	//客户端ip
	private String ip;

	/**
	 * Every constructor leaves heartBeatCheck false and the cache-validate flag true. This one and
	 * the three-argument form leave ip null.
	 */
	public NIOClient(String userName,EnumClient enumClient,EnumApp enumApp,String ticketKey){
		this.userName = userName;
		this.enumClient = enumClient;
		this.ticketKey = ticketKey;
		this.enumApp = enumApp;
	}

	/**
	 * Same as the four-argument form, but also records the client IP.
	 */
	public NIOClient(String userName,EnumClient enumClient,EnumApp enumApp,String ticketKey,String ip){
		this.userName = userName;
		this.enumClient = enumClient;
		this.ticketKey = ticketKey;
		this.enumApp = enumApp;
		this.ip = ip;
	}


	
	/**
	 * For callers that give no app type, the app is fixed to EnumApp.HDYAPP; version and ip stay
	 * null.
	 */
	public NIOClient(String userName, EnumClient enumClient, String ticketKey) {
		this.userName = userName;
		this.enumClient = enumClient;
		this.ticketKey = ticketKey;
		this.enumApp = EnumApp.HDYAPP;
	}

	public EnumClient getEnumClient() {
		return enumClient;
	}
	public void setEnumClient(EnumClient enumClient) {
		this.enumClient = enumClient;
	}
	public String getTicketKey() {
		return ticketKey;
	}
	public void setTicketKey(String ticketKey) {
		this.ticketKey = ticketKey;
	}
	public boolean isHeartBeatCheck() {
		return heartBeatCheck;
	}
	public void setHeartBeatCheck(boolean heartBeatCheck) {
		this.heartBeatCheck = heartBeatCheck;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public boolean isCaheValidate() {
		return isCaheValidate;
	}
	public void setCaheValidate(boolean isCaheValidate) {
		this.isCaheValidate = isCaheValidate;
	}

	public EnumApp getEnumApp() {
		return enumApp;
	}

	public void setEnumApp(EnumApp enumApp){
		this.enumApp = enumApp;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Object.clone copies every field. They are all booleans, Strings or enums, so a setter called
	 * on the copy leaves the original unchanged.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {

		return super.clone();
	}
}
