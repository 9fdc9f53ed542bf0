/*
 * Holds red-packet tip data. It extends ChatEntity rather than PrivateChatEntity and has no xUtils
 * table or column annotations. Builder extends ChatEntity.Builder with tip text, click tip, group
 * ID, friend name, packet ID and a type string. build() passes the builder to the constructor,
 * which lets ChatEntity copy the shared state through super(builder) and then copies all six
 * fields. The no-argument constructor leaves all six of these fields null.
 */
package com.belviro.android.hmt.entity;

public class RedPacektsTipsEntity extends ChatEntity{

	/** 红包提示 */
	private String tips;
	/** 点点的Tip */
	private String clickTips;
	/** 红包ID */
	private Integer redPacketId;
	/** 对方名称 */
	private String friendName;
	/**
	 * 群组ID
	 */
	private String groupId;
	
	/**
	 * This is a plain String with no allowed values checked here. Whatever Builder or
	 * setRedPacetksType receives is kept as is.
	 */
	private String redPacetksType;
	
	public RedPacektsTipsEntity(){}
	
	public RedPacektsTipsEntity(Builder builder){
		super(builder);
		this.tips = builder.tips;
		this.redPacetksType = builder.redPacetksType;
		this.redPacketId = builder.redPacketId;
		this.clickTips = builder.clickTips;
		this.friendName = builder.friendName;
		this.groupId = builder.groupId;
	}
	
	/**
	 * Each setter returns this for chaining. redPacetksType(String type) stores its argument in
	 * redPacetksType, and any field never set reaches the entity as null.
	 */
	public static class Builder extends ChatEntity.Builder{

		private String tips;
		private String clickTips;
		private String groupId;
		private String friendName;
		private Integer redPacketId;
		private String redPacetksType;
		
		public Builder tips(String tips){
			this.tips = tips;
			return this;
		}
		
		public Builder clickTips(String clickTips){
			this.clickTips = clickTips;
			return this;
		}
		
		public Builder groupId(String groupId){
			this.groupId = groupId;
			return this;
		}
		
		public Builder friendName(String friendName){
			this.friendName = friendName;
			return this;
		}
		
		public Builder redPacketId(Integer redPacketId){
			this.redPacketId = redPacketId;
			return this;
		}
		
		public Builder redPacetksType(String type){
			this.redPacetksType = type;
			return this;
		}
		
		@Override
		public RedPacektsTipsEntity build(){
			return new RedPacektsTipsEntity(this);
		}
		
	}

	/**
	 * @return the tips
	 */
	public String getTips() {
		return tips;
	}

	/**
	 * @param tips the tips to set
	 */
	public void setTips(String tips) {
		this.tips = tips;
	}

	/**
	 * @return the redPacketId
	 */
	public Integer getRedPacketId() {
		return redPacketId;
	}

	/**
	 * @param redPacketId the redPacketId to set
	 */
	public void setRedPacketId(Integer redPacketId) {
		this.redPacketId = redPacketId;
	}

	public String getRedPacetksType() {
		return redPacetksType;
	}

	public void setRedPacetksType(String redPacetksType) {
		this.redPacetksType = redPacetksType;
	}

	public String getClickTips() {
		return clickTips;
	}

	public void setClickTips(String clickTips) {
		this.clickTips = clickTips;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getFriendName() {
		return friendName;
	}

	public void setFriendName(String friendName) {
		this.friendName = friendName;
	}
	
}
