/*
 * Describes a location message in a group chat that xUtils maps to the GroupChatMapHistroy table,
 * with coordinates, a map image path and an address text. An instance comes either from the
 * no-argument constructor or from Builder, which collects the four location fields, passes itself
 * to GroupChatEntity's builder constructor and then copies them. The send-state and network-state
 * columns are never set by the builder, so a built message starts as loading and "NO" until the
 * setters change them.
 */
package com.belviro.android.hmt.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name="GroupChatMapHistroy")
public class GroupChatMap extends GroupChatEntity {
	@Column(name="longitude")
	private Double longitude;
	@Column(name="latitude")
	private Double latitude;
	@Column(name="mapPath")
	private String mapPath;
	@Column(name="detailAddr")
	private String detailAddr;
	/**
	 * Stored as the name of an enum constant rather than its ordinal, so the column holds text;
	 * every new object starts at the loading constant's name.
	 */
	@Column(name="isSendOk")
	private String isSendOk = EnumLocalMessageType.IS_SEND_LOADING.name();
	@Column(name="isGetNet")
	private String isGetNet = "NO";
	
	public GroupChatMap(){
	}
	
	
	/**
	 * super(builder) runs first, then the field initializers, then these copies; any of the four
	 * fields the builder never set stays null.
	 */
	public GroupChatMap(Builder builder){
		super(builder);
		this.longitude = builder.longitude;
		this.latitude = builder.latitude;
		this.mapPath = builder.mapPath;
		this.detailAddr = builder.detailAddr;
	}
	
	public static class Builder extends GroupChatEntity.Builder {
		private Double longitude;
		private Double latitude;
		private String mapPath;
		private String detailAddr;
		
		public Builder() {
			
		}
		
		public Builder longitude(Double longitude) {
			this.longitude = longitude;
			return this;
		}
		
		public Builder latitude(Double latitude) {
			this.latitude = latitude;
			return this;
		}
		
		public Builder mapPath(String mapPath) {
			this.mapPath = mapPath;
			return this;
		}
		
		public Builder detailAddr(String detailAddr) {
			this.detailAddr = detailAddr;
			return this;
		}
		
		@Override
		public GroupChatMap build() {
			return new GroupChatMap(this);
		}
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public String getMapPath() {
		return mapPath;
	}

	public void setMapPath(String mapPath) {
		this.mapPath = mapPath;
	}

	public String getDetailAddr() {
		return detailAddr;
	}

	public void setDetailAddr(String detailAddr) {
		this.detailAddr = detailAddr;
	}


	public String getIsSendOk() {
		return isSendOk;
	}


	public void setIsSendOk(String isSendOk) {
		this.isSendOk = isSendOk;
	}


	public String getIsGetNet() {
		return isGetNet;
	}


	public void setIsGetNet(String isGetNet) {
		this.isGetNet = isGetNet;
	}
	
	
}
