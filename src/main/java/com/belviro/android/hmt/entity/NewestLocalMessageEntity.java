/*
 * Stores one row of a user's conversation list in the NewestLocalMessageEntity table. A row is
 * either a private chat keyed by friend name or a group chat keyed by group id, and it carries the
 * latest content, time, unread count, and the pin, at-mention and transfer flags. The type is held
 * as the name of an EnumNewestType constant, which the two argument constructors set to GROUP or
 * PRVIVATE. equals and hashCode treat two rows as the same conversation when owner, type and the
 * type's key match.
 */
package com.belviro.android.hmt.entity;

import com.belviro.enums.EnumNewestType;
import com.belviro.hmt.domain.AtRecorder;
import com.belviro.hmt.vo.SeletedEntity;

import java.io.Serializable;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "NewestLocalMessageEntity")
public class NewestLocalMessageEntity extends SeletedEntity implements Serializable{

	@Column(name = "id",isId = true)
	private int id;

	@Column(name = "userName")
	private String userName;

	/**
	 * 好友昵称
	 */
	@Column(name = "friendName")
	private String friendName="";

	/**
	 * 好友备注
	 */
	@Column(name = "markName")
	private String markName;

	/**
	 * 置顶时间
	 */
	@Column(name = "topTime")
	private Long topTime;

	/**
	 * 是否置顶
	 */
	@Column(name = "whetherTop")
	private boolean whetherTop;

	/**
	 * 群组id
	 */
	@Column(name = "groupId")
	private String groupId="";

	/**
	 * Kept as text in whatever form the caller passes; nothing here parses it.
	 */
	@Column(name = "time")
	private String time;

	@Column(name = "headPic")
	private String headPic;

	@Column(name = "content")
	private String content;

	/**
	 * 未读消息数目
	 */
	@Column(name = "count")
	private int count;

	/**
	 * 自己发送消息的msgId
	 */
	@Column(name = "msgId")
	private int msgId;

	/**
	 * Fields without a column, such as this one, atRecorders, isCustomGroup, isOffline and
	 * draftEntity, are not stored in the table and keep their defaults on rows loaded from it.
	 */
	private boolean isGroupShielded;//群是否开启消息免打扰

	/**
	 * 是否有未查看的@消息
	 */
	@Column(name = "ifAt")
	private  boolean ifAt=false;

	/**
	 * 是否有转账
	 */
	@Column(name = "ifTransferAccount")
	private  boolean ifTransferAccount=false;

	/**
	 * @我的信息
	 */
	private List<AtRecorder> atRecorders;

	private boolean  isCustomGroup;

	@Column(name = "msgNRFirstId")
	private int msgNRFirstId;

	private boolean isOffline=false;

	/**
	 * 枚举类型
	 */
	@Column(name = "enumNewestType")
	private String enumNewestType;

	@Column(name = "atMarkName")
	private String atMarkName;
	private DraftEntity draftEntity;

	public NewestLocalMessageEntity() {
		super();
	}

	/**
	 * Group constructor: friendName stays at its empty default and the type becomes GROUP, so
	 * equals matches on groupId.
	 */
	public NewestLocalMessageEntity(String markName,String groupId, String time, String headPic,String content, int count,int msgId) {
		super();
		this.markName = markName;
		this.groupId = groupId;
		this.time = time;
		this.headPic = headPic;
		this.content = content;
		this.count = count;
		this.msgId = msgId;
		this.enumNewestType = EnumNewestType.GROUP.name();
	}

	/**
	 * Private constructor: groupId stays at its empty default and the type becomes PRVIVATE, so
	 * equals matches on friendName.
	 */
	public NewestLocalMessageEntity(String friendName,String markName,String time, String headPic,String content, int count,int msgId,boolean ifTransferAccount) {
		super();
		this.friendName = friendName;
		this.markName = markName;
		this.time = time;
		this.headPic = headPic;
		this.content = content;
		this.count = count;
		this.msgId = msgId;
		this.enumNewestType = EnumNewestType.PRVIVATE.name();
		this.ifTransferAccount=ifTransferAccount;
	}

	public boolean isOffline() {
		return isOffline;
	}

	public void setOffline(boolean offline) {
		isOffline = offline;
	}

	public String getAtMarkName() {
		return atMarkName;
	}

	public void setAtMarkName(String atMarkName) {
		this.atMarkName = atMarkName;
	}

	public boolean isIfTransferAccount() {
		return ifTransferAccount;
	}

	public void setIfTransferAccount(boolean ifTransferAccount) {
		this.ifTransferAccount = ifTransferAccount;
	}

	public List<AtRecorder> getAtRecorders() {
		return atRecorders;
	}

	public void setAtRecorders(List<AtRecorder> atRecorders) {
		this.atRecorders = atRecorders;
	}

	public int getMsgNRFirstId() {
		return msgNRFirstId;
	}

	public void setMsgNRFirstId(int msgNRFirstId) {
		this.msgNRFirstId = msgNRFirstId;
	}

	public boolean isCustomGroup() {
		return isCustomGroup;
	}

	public void setCustomGroup(boolean customGroup) {
		isCustomGroup = customGroup;
	}

	public boolean isIfAt() {
		return ifAt;
	}

	public void setIfAt(boolean ifAt) {
		this.ifAt = ifAt;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getFriendName() {
		return friendName;
	}

	public void setFriendName(String friendName) {
		this.friendName = friendName;
	}

	public String getMarkName() {
		return markName;
	}

	public void setMarkName(String markName) {
		this.markName = markName;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getHeadPic() {
		return headPic;
	}

	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}

	public String getContent() {
		return content;
	}


	public void setContent(String contend) {
		this.content = contend;
	}



	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getEnumNewestType() {
		return enumNewestType;
	}

	public void setEnumNewestType(String enumNewestType) {
		this.enumNewestType = enumNewestType;
	}

	public int getMsgId() {
		return msgId;
	}

	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}

	public DraftEntity getDraftEntity() {
		return draftEntity;
	}

	public void setDraftEntity(DraftEntity draftEntity) {
		this.draftEntity = draftEntity;
	}

	public boolean isGroupShielded() {
		return isGroupShielded;
	}

	public void setGroupShielded(boolean groupShielded) {
		isGroupShielded = groupShielded;
	}

	public boolean getWhetherTop() {
		return whetherTop;
	}

	public void setWhetherTop(boolean whetherTop) {
		this.whetherTop = whetherTop;
	}

	/**
	 * Boxed Long, so it is null until a pin time is set, and unboxing null throws.
	 */
	public Long getTopTime() {
		return topTime;
	}

	public void setTopTime(Long topTime) {
		this.topTime = topTime;
	}

	/**
	 * Compares the owner first, then the type string, and then only the key for that type. For
	 * example, two PRVIVATE rows for user a and friend b are equal whatever their content, count
	 * or time, while a GROUP row and a PRVIVATE row are never equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof  NewestLocalMessageEntity) {
			NewestLocalMessageEntity other = (NewestLocalMessageEntity) obj;
			if(other.getUserName()==null?this.userName!=null:!other.getUserName().equals(this.userName)){
				return false;
			}
			// Null values on the other object become empty strings so the equals calls below
			// cannot throw.
			String friendName=other.getFriendName()==null?"":other.getFriendName();
			String groupId=other.getGroupId()==null?"":other.getGroupId();
			String enumNewestType=other.getEnumNewestType()==null?"":other.getEnumNewestType();
			if(!enumNewestType.equals(this.getEnumNewestType())){
				return false;
			}

			if((enumNewestType.equals(EnumNewestType.PRVIVATE.name())&&friendName.equals(this.getFriendName()))||(enumNewestType.equals(EnumNewestType.GROUP.name())&&
							groupId.equals(this.getGroupId())))
				return true;
			else if(!enumNewestType.equals(EnumNewestType.PRVIVATE.name())&&!enumNewestType.equals(EnumNewestType.GROUP.name())){
				// Types other than PRVIVATE and GROUP have no key, so any two rows with the same
				// owner and type count as the same entry.
				if(enumNewestType.equals(this.getEnumNewestType()))return true;
			}
		}
		return false;
	}

	/**
	 * Mixes the same parts equals uses (owner, type and the per-type key), so equal rows hash
	 * alike; rows of other types hash on owner and type only.
	 */
	@Override
	public int hashCode() {
		int result = userName == null ? 0 : userName.hashCode();
		String type = enumNewestType == null ? "" : enumNewestType;
		result = 31 * result + type.hashCode();
		if (type.equals(EnumNewestType.PRVIVATE.name())) {
			result = 31 * result + (friendName == null ? "" : friendName).hashCode();
		} else if (type.equals(EnumNewestType.GROUP.name())) {
			result = 31 * result + (groupId == null ? "" : groupId).hashCode();
		}
		return result;
	}
}
