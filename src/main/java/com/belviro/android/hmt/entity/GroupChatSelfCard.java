/*
 * Describes a personal-card message in a group chat, stored by xUtils in the GroupChatSelfCard
 * table with the card picture URL, real name, company, position and card id. Builder collects
 * those five values, passes itself to GroupChatEntity's builder constructor, and build() copies
 * them into a new object. Only send state sits outside the builder, so a built card starts at the
 * loading state; unlike the picture and map messages this type has no isGetNet column.
 */
package com.belviro.android.hmt.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name="GroupChatSelfCard")
public class GroupChatSelfCard extends GroupChatEntity {
	@Column(name="cardPicUrl")
	private String cardPicUrl;
	@Column(name="realName")
	private String realName;
	@Column(name="company")
	private String company;
	@Column(name="companyPosition")
	private String companyPosition;
	/**
	 * Integer rather than int, so a card id never given to the builder stays null instead of 0.
	 */
	@Column(name="cardId")
	private Integer cardId;
	/**
	 * setIsSendOk takes any string, so this column holds only EnumLocalMessageType constant names
	 * as long as callers pass such names.
	 */
	@Column(name="isSendOk")
	private String isSendOk = EnumLocalMessageType.IS_SEND_LOADING.name();
	
	public GroupChatSelfCard(){
	}
	
	public GroupChatSelfCard(Builder builder){
		super(builder);
		this.cardPicUrl = builder.cardPicUrl;
		this.realName = builder.realName;
		this.company = builder.company;
		this.companyPosition = builder.companyPosition;
		this.cardId = builder.cardId;
	}
	
	public static class Builder extends GroupChatEntity.Builder {
		private String cardPicUrl;
		private String realName;
		private String company;
		private String companyPosition;
		private Integer cardId;
		
		public Builder() {
			
		}
		
		public Builder cardPicUrl(String cardPicUrl){
			this.cardPicUrl = cardPicUrl;
			return this;
		}
		
		public Builder realName(String realName){
			this.realName = realName;
			return this;
		}
		
		public Builder company(String company){
			this.company = company;
			return this;
		}
		
		public Builder companyPosition(String companyPosition){
			this.companyPosition = companyPosition;
			return this;
		}
	
		public Builder cardId(Integer cardId){
			this.cardId = cardId;
			return this;
		}
		
		@Override
		public GroupChatSelfCard build() {
			return new GroupChatSelfCard(this);
		}
	}

	public String getCardPicUrl() {
		return cardPicUrl;
	}

	public void setCardPicUrl(String cardPicUrl) {
		this.cardPicUrl = cardPicUrl;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getCompanyPosition() {
		return companyPosition;
	}

	public void setCompanyPosition(String companyPosition) {
		this.companyPosition = companyPosition;
	}

	public Integer getCardId() {
		return cardId;
	}

	public void setCardId(Integer cardId) {
		this.cardId = cardId;
	}

	public String getIsSendOk() {
		return isSendOk;
	}

	public void setIsSendOk(String isSendOk) {
		this.isSendOk = isSendOk;
	}

	

	
	
}
