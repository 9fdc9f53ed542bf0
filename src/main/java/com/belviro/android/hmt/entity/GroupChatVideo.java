/*
 * Describes a video message in a group chat, stored by xUtils in the GroupChatVideoHistroy table
 * with a duration, video and thumbnail paths, send state, two network flags and its own id column.
 * Builder supplies only the duration and the two paths; the other columns start at their initial
 * values. Upload progress, the upload-finished flag and the Cancelable handle have no column, so
 * they exist only while the object is in memory and change only through their setters.
 */
package com.belviro.android.hmt.entity;

import org.xutils.common.Callback;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name="GroupChatVideoHistroy")
public class GroupChatVideo extends GroupChatEntity {
	@Column(name="time")
	private int time;
	@Column(name="videoFilePath")
	private String videoFilePath;
	@Column(name="videoImageFilePath")
	private String videoImageFilePath;
	@Column(name="isSendOk")
	private String isSendOk = EnumLocalMessageType.IS_SEND_LOADING.name();
	@Column(name = "isGetNet")
	private String isGetNet = "NO";
	@Column(name ="isVideoGetNet")
	private String isVideoGetNet = "NO";

	/**
	 * Plain in-memory int starting at 0; nothing here limits it to a range.
	 */
	private int uploadProgress;
	private boolean isFinish = true; // 视频上传是否结束

	/**
	 * Declared here and used by the overriding getId and setId, so those accessors read this
	 * column rather than whatever the GroupChatEntity versions use; the builder never sets it, so
	 * a built video starts at 0.
	 */
	@Column(name ="id",isId = true)
	private int id;

	/**
	 * Holds an xUtils Callback.Cancelable, the handle whose cancel() stops the async request it
	 * came from; it stays null until setCancelable is called.
	 */
	private Callback.Cancelable cancelable;

	public GroupChatVideo(){
	}
	
	public GroupChatVideo(Builder builder){
		super(builder);
		this.time = builder.time;
		this.videoFilePath = builder.videoFilePath;
		this.videoImageFilePath = builder.videoImageFilePath;
	}
	
	public static class Builder extends GroupChatEntity.Builder {
		private int time;
		private String videoFilePath;
		private String videoImageFilePath;
		
		public Builder() {
			
		}
		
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
		public GroupChatVideo build() {
			return new GroupChatVideo(this);
		}
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public void setId(int id) {
		this.id = id;
	}



	public String getIsGetNet() {
		return isGetNet;
	}

	public void setIsGetNet(String isGetNet) {
		this.isGetNet = isGetNet;
	}

	public String getIsSendOk() {
		return isSendOk;
	}

	public void setIsSendOk(String isSendOk) {
		this.isSendOk = isSendOk;
	}

	public String getVideoImageFilePath() {
		return videoImageFilePath;
	}

	public void setVideoImageFilePath(String videoImageFilePath) {
		this.videoImageFilePath = videoImageFilePath;
	}

	public String getVideoFilePath() {
		return videoFilePath;
	}

	public void setVideoFilePath(String videoFilePath) {
		this.videoFilePath = videoFilePath;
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

	public void setIsFinish(boolean isFinish) {
		this.isFinish = isFinish;
	}

	public String getIsVideoGetNet() {
		return isVideoGetNet;
	}

	public void setIsVideoGetNet(String isVideoGetNet) {
		this.isVideoGetNet = isVideoGetNet;
	}

	public Callback.Cancelable getCancelable() {
		return cancelable;
	}

	public void setCancelable(Callback.Cancelable cancelable) {
		this.cancelable = cancelable;
	}
}
