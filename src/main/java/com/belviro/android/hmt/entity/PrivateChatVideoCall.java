/*
 * Defines a video-call chat message mapped by xUtils to the PrivateChatVideoCall table. Builder
 * carries push URL, pull URL, call type and call duration on top of the PrivateChatEntity builder
 * state. build() hands the builder to the constructor, which copies those four fields after
 * super(builder). The send status and read flag are not builder inputs and keep their initial
 * values until their setters run.
 */
package com.belviro.android.hmt.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 视频通话
 */
@Table(name="PrivateChatVideoCall")
public class PrivateChatVideoCall extends PrivateChatEntity{

	
	@Column(name = "isSendOk")
	private String isSendOk = EnumLocalMessageType.IS_SEND_LOADING.name();

	/**
	 * This primitive boolean starts false, and only setRead changes it.
	 */
	@Column(name = "isRead")
	private boolean isRead = false; // 是否已读

	//推流地址
	@Column(name = "pushUrl")
	private String pushUrl;
	//拉流地址
	@Column(name = "pullUrl")
	private String pullUrl;
	//直播类型
	@Column(name = "videoChatType")
	private Integer videoChatType;
	//通话时长
	@Column(name = "lastTime")
	private Long lastTime;
	
	public PrivateChatVideoCall(){}
	
	public PrivateChatVideoCall(Builder builder){
		super(builder);
		this.pushUrl = builder.pushUrl;
		this.pullUrl = builder.pullUrl;
		this.videoChatType = builder.videoChatType;
		this.lastTime = builder.lastTime;
	}
	
	public static class Builder extends PrivateChatEntity.Builder{

		private String pushUrl;
		private String pullUrl;
		/**
		 * These are a boxed Integer and a boxed Long, so an unset call type or duration stays null
		 * and must be checked before unboxing.
		 */
		private Integer videoChatType;
		private Long lastTime;
		
		public Builder pushUrl(String pushUrl){
			this.pushUrl = pushUrl;
			return this;
		}
		
		public Builder pullUrl(String pullUrl){
			this.pullUrl = pullUrl;
			return this;
		}
		
		public Builder videoChatType(Integer videoChatType){
			this.videoChatType = videoChatType;
			return this;
		}
		
		public Builder lastTime(Long lastTime){
			this.lastTime = lastTime;
			return this;
		}
		
		@Override
		public PrivateChatVideoCall build(){
			return new PrivateChatVideoCall(this);
		}
		
	}

	public String getPushUrl() {
		return pushUrl;
	}

	public void setPushUrl(String pushUrl) {
		this.pushUrl = pushUrl;
	}

	public String getPullUrl() {
		return pullUrl;
	}

	public void setPullUrl(String pullUrl) {
		this.pullUrl = pullUrl;
	}

	public Integer getVideoChatType() {
		return videoChatType;
	}

	public void setVideoChatType(Integer videoChatType) {
		this.videoChatType = videoChatType;
	}

	public Long getLastTime() {
		return lastTime;
	}

	public void setLastTime(Long lastTime) {
		this.lastTime = lastTime;
	}

	public String getIsSendOk() {
		return isSendOk;
	}

	public void setIsSendOk(String isSendOk) {
		this.isSendOk = isSendOk;
	}

	public boolean isRead() {
		return isRead;
	}

	public void setRead(boolean read) {
		isRead = read;
	}
}
