/*
 * Extends SuperMessage with the newest title and content text plus a MallNoticeVo, all read and
 * written only through plain getters and setters.
 */
package com.belviro.android.hmt.entity;

import com.belviro.hmt.vo.SuperMessage;

public class I369NewMessage extends SuperMessage{
	private String newestTitle;

	private String newestContend;

	/**
	 * Stays null until setMallNoticeVo is called; nothing here builds it.
	 */
	private MallNoticeVo mallNoticeVo;
	private static final long serialVersionUID=1l;

	public String getNewestTitle() {
		return newestTitle;
	}

	public void setNewestTitle(String newestTitle) {
		this.newestTitle = newestTitle;
	}

	public String getNewestContend() {
		return newestContend;
	}

	public void setNewestContend(String newestContend) {
		this.newestContend = newestContend;
	}

	public MallNoticeVo getMallNoticeVo() {
		return mallNoticeVo;
	}

	public void setMallNoticeVo(MallNoticeVo mallNoticeVo) {
		this.mallNoticeVo = mallNoticeVo;
	}


}
