/*
 * Defines a plain text chat message mapped by xUtils to the PrivateChatTextHistroy table. Builder
 * adds content to the PrivateChatEntity builder state, and build() passes itself to the
 * constructor, which copies content after super(builder).
 */
package com.belviro.android.hmt.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 文本消息
 */
@Table(name="PrivateChatTextHistroy")
public class PrivateChatText extends PrivateChatEntity{

	@Column(name = "content")
	private String content;
	@Deprecated
	@Column(name = "isSendOk")
	private String isSendOk = EnumLocalMessageType.IS_SEND_LOADING.name();
	
	public PrivateChatText(){}
	
	public PrivateChatText(Builder builder){
		super(builder);
		this.content = builder.content;
	}

	public static class Builder extends PrivateChatEntity.Builder{
		// 其他属性
		private String content;
		
		public Builder content(String content){
			this.content = content;
			return this;
		}
		@Override
		public PrivateChatText build() {
			return new PrivateChatText(this);
		}
	}

	/**
	 * @return the content
	 */
	public String getContent() {
		return content;
	}

	/**
	 * @param content the content to set
	 */
	public void setContent(String content) {
		this.content = content;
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
	
}
