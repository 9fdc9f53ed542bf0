/*
 * Defines a personal business-card chat message that xUtils maps to the PrivateChatSelfCard table.
 * It adds picture URL, real name, company, position and card ID columns to what PrivateChatEntity
 * carries. An instance comes either from the no-argument constructor or from Builder, whose
 * build() passes itself to the builder constructor. That constructor lets PrivateChatEntity copy
 * the shared builder state first and then copies the five card fields.
 */
package com.belviro.android.hmt.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 名片
 */
@Table(name="PrivateChatSelfCard")
public class PrivateChatSelfCard extends PrivateChatEntity{

	/**
	 * Neither constructor nor Builder sets this field, so every instance starts with the name()
	 * string of IS_SEND_LOADING. Only setIsSendOk changes it afterwards.
	 */
	@Column(name = "isSendOk")
	private String isSendOk = EnumLocalMessageType.IS_SEND_LOADING.name();
	@Column(name = "cardPicUrl")
	private String cardPicUrl;//头像
	@Column(name = "realName")
	private String realName;//真实姓名
	@Column(name = "company")
	private String company;//公司
	@Column(name = "companyPosition")
	private String companyPosition;//公司职位
	@Column(name = "cardId")
	private Integer cardId;//名片ID
	
	public PrivateChatSelfCard(){}
	
	public PrivateChatSelfCard(Builder builder){
		// Java requires super(builder) to come first, and it lets the parent take its own builder
		// fields before the card fields below are copied.
		super(builder);
		this.cardPicUrl = builder.cardPicUrl;
		this.realName = builder.realName;
		this.company = builder.company;
		this.companyPosition = builder.companyPosition;
		this.cardId = builder.cardId;
	}
	
	/**
	 * Each setter returns this so calls chain before build(). Any card field left unset stays null
	 * because all five are reference types.
	 */
	public static class Builder extends PrivateChatEntity.Builder{
		private String cardPicUrl;//头像
		private String realName;//真实姓名
		private String company;//公司
		private String companyPosition;//公司职位
		private Integer cardId;//名片ID
		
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
		public PrivateChatSelfCard build(){
			return new PrivateChatSelfCard(this);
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
