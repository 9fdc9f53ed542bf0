/*
 * Defines a video chat message mapped by xUtils to the PrivateChatVideoHistroy table. Builder
 * supplies duration, video file path and cover image path on top of the PrivateChatEntity builder
 * state. build() passes the builder to the constructor, which copies those three after
 * super(builder). The three status strings are not builder inputs and start at fixed defaults. The
 * upload state (the Cancelable handle, the progress and isFinish) carries no @Column, so it exists
 * only in memory and takes its default values whenever an instance is created.
 */
package com.belviro.android.hmt.entity;

import org.xutils.common.Callback;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 视频
 */
@Table(name="PrivateChatVideoHistroy")
public class PrivateChatVideo extends PrivateChatEntity{

	/**
	 * This is a primitive int, so a message built without calling time() holds 0 rather than null.
	 */
	@Column(name = "time")
	private int time;//视频时间
	@Column(name = "videoFilePath")
	private String videoFilePath;//视频文件
	@Column(name = "videoImageFilePath")
	private String videoImageFilePath;//视频封面文件路径
	@Column(name = "isSendOk")
	private String isSendOk = EnumLocalMessageType.IS_SEND_LOADING.name();
	/**
	 * Both network flags start as the string "NO" and change only through their setters.
	 */
	@Column(name = "isGetNet")
	private String isGetNet = "NO";
	@Column(name = "isVideoGetNet")
	private String isVideoGetNet = "NO";
	/**
	 * 视频消息Android端所需参数
	 * isFinish:是否上传完成用以标示显示网络视频图片还是本地视频图片
	 * uploadProgress:上传进度
	 * cancelable：取消上传用以控制取消
	 */
	private Callback.Cancelable cancelable;
	/**
	 * Defaults to 0. The class stores whatever value setUploadProgress receives and applies no
	 * range check.
	 */
	private int uploadProgress;
    /**
     * Starts as true, so a freshly built or constructed message reports itself as finished until
     * setIsFinish(false) is called.
     */
    private boolean isFinish = true;
	
	public PrivateChatVideo(){}
	
	public PrivateChatVideo(Builder builder){
		super(builder);
		this.time = builder.time;
		this.videoFilePath = builder.videoFilePath;
		this.videoImageFilePath = builder.videoImageFilePath;

	}
	
	public static class Builder extends PrivateChatEntity.Builder{
		
		// 其他属性
		private int time;
		private String videoFilePath;
		private String videoImageFilePath;

		public Builder time(int time){
			this.time = time;
			return this;
		}
		public Builder videoFilePath(String videoFilePath){
			this.videoFilePath = videoFilePath;
			return this;
		}
		public Builder videoImageFilePath(String videoImageFilePath){
			this.videoImageFilePath = videoImageFilePath;
			return this;
		}
		
		@Override
		public PrivateChatVideo build(){
			return new PrivateChatVideo(this);
		}
	}

	/**
	 * @return the time
	 */
	public int getTime() {
		return time;
	}

	/**
	 * @param time the time to set
	 */
	public void setTime(int time) {
		this.time = time;
	}

	/**
	 * @return the videoFilePath
	 */
	public String getVideoFilePath() {
		return videoFilePath;
	}

	/**
	 * @param videoFilePath the videoFilePath to set
	 */
	public void setVideoFilePath(String videoFilePath) {
		this.videoFilePath = videoFilePath;
	}

	/**
	 * @return the videoImageFilePath
	 */
	public String getVideoImageFilePath() {
		return videoImageFilePath;
	}

	/**
	 * @param videoImageFilePath the videoImageFilePath to set
	 */
	public void setVideoImageFilePath(String videoImageFilePath) {
		this.videoImageFilePath = videoImageFilePath;
	}

	/**
	 * @return the isSendOk
	 */
	public String getIsSendOk() {
		return isSendOk;
	}

	/**
	 * @param isSendOk the isSendOk to set
	 */
	public void setIsSendOk(String isSendOk) {
		this.isSendOk = isSendOk;
	}

	/**
	 * @return the isGetNet
	 */
	public String getIsGetNet() {
		return isGetNet;
	}

	/**
	 * @param isGetNet the isGetNet to set
	 */
	public void setIsGetNet(String isGetNet) {
		this.isGetNet = isGetNet;
	}

	public int getUploadProgress() {
		return uploadProgress;
	}

	public void setUploadProgress(int uploadProgress) {
		this.uploadProgress = uploadProgress;
	}

	public boolean isFinish() {
		return isFinish;
	}

	public void setIsFinish(boolean value) {
		this.isFinish = value;
	}

	/**
	 * @return the isVideoGetNet
	 */
	public String getIsVideoGetNet() {
		return isVideoGetNet;
	}

	/**
	 * @param isVideoGetNet the isVideoGetNet to set
	 */
	public void setIsVideoGetNet(String isVideoGetNet) {
		this.isVideoGetNet = isVideoGetNet;
	}

	/**
	 * Returns null until setCancelable has been called, so a caller must check the result before
	 * cancelling.
	 */
	public Callback.Cancelable getCancelable() {
		return cancelable;
	}

	public void setCancelable(Callback.Cancelable cancelable) {
		this.cancelable = cancelable;
	}
	
}
