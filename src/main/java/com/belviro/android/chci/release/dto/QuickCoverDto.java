/*
 * Maps one quick-release cover to the xUtils table QuickCoverDto, with one column per field and id
 * as the key column. Each new object takes the current login user name when it is built, and the
 * database helpers filter rows by that name. It implements Serializable so it can pass through
 * Java serialization.
 */
package com.belviro.android.chci.release.dto;

import com.belviro.android.common.activity.NewApplication;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 快速发布封面实体类
 * 
 * */
@Table(name = "QuickCoverDto")
public class QuickCoverDto implements Serializable{

	@Column(name = "styleBackground")
	private String styleBackground;

	/**
	 * An int column, so a row or object that never had it set reads as 0.
	 */
	@Column(name = "styleNum")
	private int styleNum;

	/**
	 * The primary-key column, named by isId. The helper classes look rows up by loginUser and
	 * never by this id.
	 */
	@Column(isId = true, name = "id")
	private int id;

	@Column(name = "title")
	private String title;

	@Column(name="editCover")
	private boolean editCover;

	@Column(name="coverUrl")
	private String coverUrl;

	/**
	 * 数据库用户名，表明一个帐号就是一份数据
	 */
	@Column(name="loginUser")
	private String loginUser = NewApplication.instance.getLoginUserName();

	@Column(name="coverNetUrl")
	private String coverNetUrl;

	
	public int getStyleNum() {
		return styleNum;
	}

	public void setStyleNum(int styleNum) {
		this.styleNum = styleNum;
	}

	public String getStyleBackground() {
		return styleBackground;
	}
	
	public void setStyleBackground(String styleBackground) {
		this.styleBackground = styleBackground;
	}
	
	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isEditCover() {
		return editCover;
	}

	public void setEditCover(boolean editCover) {
		this.editCover = editCover;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public String getLoginUser() {
		return loginUser;
	}

	/**
	 * Replaces the user name captured at construction. This changes which account's loginUser
	 * filters will find the saved row.
	 */
	public void setLoginUser(String loginUser) {
		this.loginUser = loginUser;
	}

	public String getCoverNetUrl() {
		return coverNetUrl;
	}

	public void setCoverNetUrl(String coverNetUrl) {
		this.coverNetUrl = coverNetUrl;
	}


	
	
}
