/*
 * Describes a red-packet message in a group chat, persisted by xUtils in the GroupChatRedPackets
 * table with the sender nickname, packet id and type, text content and a state number. Builder
 * collects those values plus a RedPackets domain object and a payment password, passes itself to
 * GroupChatEntity's builder constructor and copies them across. The RedPackets object and the
 * password have no @Column, so they exist only on the in-memory object and are not part of any
 * stored row.
 */
package com.belviro.android.hmt.entity;

import com.belviro.hmt.domain.RedPackets;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name="GroupChatRedPackets")
public class GroupChatRedPackets extends GroupChatEntity {
	@Column(name="nickName")
	private String nickName;
	/**
	 * A primitive int, so a packet id never given to the builder arrives as 0 rather than null.
	 */
	@Column(name="RED_PAPPER_ID")
	private int RED_PAPPER_ID;
	@Column(name="RED_PAPPER_TYPE")
	private String RED_PAPPER_TYPE;
	@Column(name="content")
	private String content;
	/**
	 * Starts at -1 on every new instance; the builder offers no method for it, so setRED_STATE is
	 * the only shown way to change it.
	 */
	@Column(name="RED_STATE")
	private int RED_STATE = -1;
	private RedPackets redPackets;
	private String payPassword;
	
	public GroupChatRedPackets() {
	}
	
	/**
	 * The builder's RedPackets reference is assigned directly, so the builder and the message
	 * share the same object.
	 */
	public GroupChatRedPackets(Builder builder){
		super(builder);
		this.nickName = builder.nickName;
		this.RED_PAPPER_ID = builder.RED_PAPPER_ID;
		this.RED_PAPPER_TYPE = builder.RED_PAPPER_TYPE;
		this.content = builder.content;
		this.payPassword = builder.payPassword;
		this.redPackets = builder.redPackets;
	}
	
	public static class Builder extends GroupChatEntity.Builder {
		private String nickName;
		private int RED_PAPPER_ID;
		private String RED_PAPPER_TYPE;
		private String content;
		private RedPackets redPackets;
		private String payPassword;
		
		public Builder() {
			
		}
		
		public Builder nickName(String nickName){
			this.nickName = nickName;
			return this;
		}
		
		public Builder RED_PAPPER_ID(int RED_PAPPER_ID){
			this.RED_PAPPER_ID = RED_PAPPER_ID;
			return this;
		}

		public Builder RED_PAPPER_TYPE(String RED_PAPPER_TYPE){
			this.RED_PAPPER_TYPE = RED_PAPPER_TYPE;
			return this;
		}
		
		public Builder content(String content){
			this.content = content;
			return this;
		}
		
		public Builder redPackets(RedPackets redPackets){
			this.redPackets = redPackets;
			return this;
		}
		
		public Builder payPassword(String payPassword){
			this.payPassword = payPassword;
			return this;
		}
		
		@Override
		public GroupChatRedPackets build() {
			return new GroupChatRedPackets(this);
		}
	}

	public int getRED_STATE() {
		return RED_STATE;
	}

	public void setRED_STATE(int red_STATE) {
		RED_STATE = red_STATE;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public int getRED_PAPPER_ID() {
		return RED_PAPPER_ID;
	}

	public void setRED_PAPPER_ID(int rED_PAPPER_ID) {
		RED_PAPPER_ID = rED_PAPPER_ID;
	}

	public String getRED_PAPPER_TYPE() {
		return RED_PAPPER_TYPE;
	}

	public void setRED_PAPPER_TYPE(String rED_PAPPER_TYPE) {
		RED_PAPPER_TYPE = rED_PAPPER_TYPE;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public RedPackets getRedPackets() {
		return redPackets;
	}

	public void setRedPackets(RedPackets redPackets) {
		this.redPackets = redPackets;
	}

	public String getPayPassword() {
		return payPassword;
	}

	public void setPayPassword(String payPassword) {
		this.payPassword = payPassword;
	}
	
	
		
}
