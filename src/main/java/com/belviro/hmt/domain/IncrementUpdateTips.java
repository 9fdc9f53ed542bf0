/*
 * Plain record of one sync change, with named constants for its status and type codes. Its
 * accessors do no checking, so a type or status outside the listed codes is stored as given.
 */
package com.belviro.hmt.domain;

import java.io.Serializable;

/**
 * One change of the user's synced data (friend, friend group, expressions, message sessions...)
 * since a version: what changed (relationId), how (status) and the version it brings.
 */
public class IncrementUpdateTips implements Serializable {

	/**
	 * Fixed at 1 so the serialized form keeps one identity while fields change compatibly.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * These are boxed Integer constants. Compare getStatus() against them with equals, which also
	 * treats a null status as no match.
	 */
	public static final Integer STATUS_OF_INSERT = 0;
	public static final Integer STATUS_OF_DELETE = 1;
	public static final Integer STATUS_OF_UPDATE = 2;

	/**
	 * The TYPE codes are int, so comparing one with getType() unboxes it and throws
	 * NullPointerException when type is null.
	 */
	public static final int TYPE_OF_FRIEND = 0;
	public static final int TYPE_OF_FRIENDGROUP = 1;
	public static final int TYPE_OF_CUSTOM_EXPRESSION = 2;
	public static final int TYPE_OF_DYNAMIC_EXPRESSION = 3;
	public static final int TYPE_OF_VALIDATE = 4;
	public static final int TYPE_OF_MESSAGE_SESSION = 5;

	private Integer id;
	private String userName;
	private Integer relationId;
	private Integer type;
	private Integer status;
	private Long version;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Integer getRelationId() {
		return relationId;
	}

	public void setRelationId(Integer relationId) {
		this.relationId = relationId;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Long getVersion() {
		return version;
	}

	public void setVersion(Long version) {
		this.version = version;
	}
}
