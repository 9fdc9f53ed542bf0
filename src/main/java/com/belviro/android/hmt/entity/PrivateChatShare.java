package com.belviro.android.hmt.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 分享
 */
@Table(name="privateChatShareHistroy")
public class PrivateChatShare extends PrivateChatEntity{

	/**
	 * Share message row mapped by xUtils. Both status columns are plain strings with fixed
	 * defaults and are not set by the Builder. This one holds an EnumLocalMessageType name and
	 * starts at IS_SEND_LOADING for every share, including ones built through the Builder.
	 */
	@Column(name = "isSendOk")
	private String isSendOk = EnumLocalMessageType.IS_SEND_LOADING.name();
	/**
	 * Starts as the literal "NO"; only setIsGetNet changes it.
	 */
	@Column(name = "isGetNet")
	private String isGetNet = "NO";
	@Column(name = "sharetype")
	private String sharetype;
	@Column(name = "title")
	private String title;
	@Column(name = "text")
	private String text;
	@Column(name = "imageurl")
	private String imageurl;
	@Column(name = "titleurl")
	private String titleurl;
	@Column(name = "url")
	private String url;
	/**
	 * Assigned only through the Builder or setNetUUid; nothing in this class generates it.
	 */
	@Column(name = "netUUid")
	private String netUUid;
	
	/** 无参构造 */
	public PrivateChatShare(){}
	
	/** 
	 * builder
	 * 
	 * @param builder
	 */
	public PrivateChatShare(Builder builder){
		// Copies the seven share fields after the parent fields; any the caller never set stay
		// null.
		super(builder);
		this.sharetype = builder.sharetype;
		this.title = builder.title;
		this.text = builder.text;
		this.imageurl = builder.imageurl;
		this.titleurl = builder.titleurl;
		this.url = builder.url;
		this.netUUid = builder.netUUid;
	}
	
	public static class Builder extends PrivateChatEntity.Builder{

		private String sharetype;
		private String title;
		private String text;
		private String imageurl;
		private String titleurl;
		private String url;
		private String netUUid;
		
		public Builder sharetype(String sharetype){
			this.sharetype = sharetype;
			return this;
		}
		public Builder title(String title){
			this.title = title;
			return this;
		}
		public Builder text(String text){
			this.text = text;
			return this;
		}
		public Builder imageurl(String imageurl){
			this.imageurl = imageurl;
			return this;
		}
		public Builder titleurl(String titleurl){
			this.titleurl = titleurl;
			return this;
		}
		public Builder url(String url){
			this.url = url;
			return this;
		}
		public Builder netUUid(String netUUid){
			this.netUUid = netUUid;
			return this;
		}
		
		/**
		 * Returns the concrete type so callers get a PrivateChatShare without casting.
		 */
		@Override
		public PrivateChatShare build() {
			return new PrivateChatShare(this);
		}
		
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

	/**
	 * @return the sharetype
	 */
	public String getSharetype() {
		return sharetype;
	}

	/**
	 * @param sharetype the sharetype to set
	 */
	public void setSharetype(String sharetype) {
		this.sharetype = sharetype;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the text
	 */
	public String getText() {
		return text;
	}

	/**
	 * @param text the text to set
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * @return the imageurl
	 */
	public String getImageurl() {
		return imageurl;
	}

	/**
	 * @param imageurl the imageurl to set
	 */
	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	/**
	 * @return the titleurl
	 */
	public String getTitleurl() {
		return titleurl;
	}

	/**
	 * @param titleurl the titleurl to set
	 */
	public void setTitleurl(String titleurl) {
		this.titleurl = titleurl;
	}

	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @param url the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * @return the netUUid
	 */
	public String getNetUUid() {
		return netUUid;
	}

	/**
	 * @param netUUid the netUUid to set
	 */
	public void setNetUUid(String netUUid) {
		this.netUUid = netUUid;
	}
	
}
