/*
 * Describes a text message in a group chat; xUtils stores its content and send state in the
 * GroupChatTextHistroy table. Builder also carries an @-mention flag and the list of mentioned
 * user names, which the constructor copies onto the object next to the content after
 * GroupChatEntity's builder constructor runs. Those two values have no column, so an object made
 * with the no-argument constructor has ifAt false and atUserNames null until their setters are
 * called.
 */
package com.belviro.android.hmt.entity;

import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name="GroupChatTextHistroy")
public class GroupChatText extends GroupChatEntity {
	@Column(name="content")
	private String content;
	@Column(name="isSendOk")
	private String isSendOk = EnumLocalMessageType.IS_SEND_LOADING.name();
	private boolean ifAt;
	
	private List<String> atUserNames;
	
	public GroupChatText(){
	}
	
	public GroupChatText(Builder builder){
		super(builder);
		this.content = builder.content;
		this.ifAt = builder.ifAt;
		// The list is assigned, not copied, so later changes to the caller's list also show up in
		// this message.
		this.atUserNames = builder.atUserNames;
	}
	
	public static class Builder extends GroupChatEntity.Builder {
		private String content;
		private boolean ifAt;
		private List<String> atUserNames;
		
		public Builder() {
			
		}
		
		public Builder content(String content){
			this.content = content;
			return this;
		}
		
		public Builder ifAt(boolean ifAt){
			this.ifAt = ifAt;
			return this;
		}
		
		public Builder atUserNames(List<String> atUserNames){
			this.atUserNames = atUserNames;
			return this;
		}

		@Override
		public GroupChatText build() {
			return new GroupChatText(this);
		}
	}
	
	public boolean isIfAt() {
		return ifAt;
	}

	public void setIfAt(boolean ifAt) {
		this.ifAt = ifAt;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getIsSendOk() {
		return isSendOk;
	}

	public void setIsSendOk(String isSendOk) {
		this.isSendOk = isSendOk;
	}

	public List<String> getAtUserNames() {
		return atUserNames;
	}

	public void setAtUserNames(List<String> atUserNames) {
		this.atUserNames = atUserNames;
	}
	
	
}
