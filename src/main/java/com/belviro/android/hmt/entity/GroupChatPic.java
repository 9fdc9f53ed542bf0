/*
 * Describes a picture message in a group chat, stored by xUtils in the GroupChatPicHistroy table
 * with three path columns plus send and network state. Builder gathers picture_path,
 * REAL_PICTURE_PATH and local_path, hands itself to GroupChatEntity's builder constructor, and
 * build() returns the filled object. Send state and isGetNet are not part of the builder, so a
 * built picture starts at the loading state and "NO".
 */
package com.belviro.android.hmt.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name="GroupChatPicHistroy")
public class GroupChatPic extends GroupChatEntity {
	@Column(name="PICTURE_PATH")
	private String picture_path;
	@Column(name="REAL_PICTURE_PATH")
	private String REAL_PICTURE_PATH;
	@Column(name="local_path")
	private String local_path;
	@Column(name="isSendOk")
	private String isSendOk = EnumLocalMessageType.IS_SEND_LOADING.name();
	@Column(name="isGetNet")
	private String isGetNet = "NO";
	
	public GroupChatPic() {
	}
	
	/**
	 * Only the three path values come from the builder; a path never given to it stays null on the
	 * new object.
	 */
	public GroupChatPic(Builder builder){
		super(builder);
		this.picture_path = builder.picture_path;
		this.REAL_PICTURE_PATH = builder.REAL_PICTURE_PATH;
		this.local_path = builder.local_path;
	}
	
	public static class Builder extends GroupChatEntity.Builder {
		private String picture_path;
		private String REAL_PICTURE_PATH;
		private String local_path;
		
		public Builder() {
			
		}
		
		public Builder picture_path(String picture_path) {
			this.picture_path = picture_path;
			return this;
		}
		
		public Builder REAL_PICTURE_PATH(String REAL_PICTURE_PATH){
			this.REAL_PICTURE_PATH = REAL_PICTURE_PATH;
			return this;
		}

		public Builder local_path(String local_path){
			this.local_path = local_path;
			return this;
		}
				
		@Override
		public GroupChatPic build() {
			return new GroupChatPic(this);
		}
	}

	public String getPicture_path() {
		return picture_path;
	}

	public void setPicture_path(String picture_path) {
		this.picture_path = picture_path;
	}

	public String getREAL_PICTURE_PATH() {
		return REAL_PICTURE_PATH;
	}

	/**
	 * Assigns without this. because the parameter name differs from the field only in the case of
	 * its first letter.
	 */
	public void setREAL_PICTURE_PATH(String rEAL_PICTURE_PATH) {
		REAL_PICTURE_PATH = rEAL_PICTURE_PATH;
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

	public String getLocal_path() {
		return local_path;
	}

	public void setLocal_path(String local_path) {
		this.local_path = local_path;
	}
	
	
}
