/*
 * A chat record stored through xUtils column annotations and shown as an item of a multi-type list
 * adapter. Instances come from the no-argument constructor, from the Builder constructor that
 * subclasses reach through super(builder), or from a three-argument constructor. Enum inputs are
 * stored as their constant names. Identity for equals and hashCode rests only on subId, and the
 * list item type is derived from subType and fromOrTo. As a Serializable type, all of its
 * non-transient fields travel with it when serialized.
 */
package com.belviro.android.hmt.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.Date;

import org.xutils.db.annotation.Column;

public class ChatEntity implements Serializable, MultiItemEntity {

    /**
     * Primary-key column (isId = true); an int, so it reads 0 rather than null until set.
     */
    @Column(name = "id", isId = true)
    private int id;

    @Column(name = "subId")
    private String subId;

    /**
     * Holds an EnumLocalMessageType constant name when set through the Builder or the enum
     * constructor, though setSubType accepts any string.
     */
    @Column(name = "subType")
    private String subType;

    @Column(name = "date")
    private Date date;

    /**
     * Read through getFromOrTo, which turns null into an empty string; it holds an enum constant
     * name when set through the Builder.
     */
    @Column(name = "fromOrTo")
    private String fromOrTo;

    @Column(name = "userName")
    private String userName;

    @Column(name = "head_pic")
    private String head_pic;

    @Column(name = "status")
    private String status;

    @Column(name = "markName")
    private String markName;

    @Column(name = "messageType")
    private String messageType;

    /**
     * Boxed, so null means no value, unlike the int id.
     */
    @Column(name = "localNetMessageId")
    private Integer localNetMessageId;

    private boolean isSelected;

    /**
     * sendStatus may be null, so compare with SEND_STATUS_X.equals(sendStatus) rather than
     * unboxing it.
     */
    public static final Integer SEND_STATUS_LOADING = 0;
    public static final Integer SEND_STATUS_SUCESS = 1;
    public static final Integer SEND_STATUS_FAILED = 2;
    /**
     * The no-argument and enum constructors keep this default of success (1). The Builder
     * constructor overwrites it with the builder's value, which is null unless sendStatus() was
     * called.
     */
    private Integer sendStatus = SEND_STATUS_SUCESS;

    public static final String IS_GET_NET_NET = "NET";
    public static final String IS_GET_NET_YES = "YES";
    public static final String IS_GET_NET_NO = "NO";

    public ChatEntity() {
    }

    /**
     * Copies every builder field, a null sendStatus included, over the field defaults; the
     * subclass constructors call this first through super(builder).
     */
    public ChatEntity(Builder builder) {
        id = builder.id;
        subId = builder.subId;
        subType = builder.subType;
        date = builder.date;
        fromOrTo = builder.fromOrTo;
        userName = builder.userName;
        head_pic = builder.head_pic;
        status = builder.status;
        markName = builder.markName;
        this.messageType = builder.messageType;
        localNetMessageId = builder.localNetMessageId;
        sendStatus = builder.sendStatus;
    }

    /**
     * Calls name() on both enums, so a null subType or messageType throws NullPointerException;
     * all other fields keep their defaults.
     */
    public ChatEntity(String markName, EnumLocalMessageType subType, EnumLocalMessageType messageType) {
        this.subType = subType.name();
        this.messageType = messageType.name();
        this.markName = markName;
    }

    public String getMarkName() {
        return markName;
    }

    public void setMarkName(String markName) {
        this.markName = markName;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * Never returns null: a null fromOrTo reads as "", which getItemType then concatenates as
     * nothing.
     */
    public String getFromOrTo() {
        if (fromOrTo == null)
            return "";
        else
            return fromOrTo;
    }

    public void setFromOrTo(String fromOrTo) {
        this.fromOrTo = fromOrTo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public Integer getLocalNetMessageId() {
        return localNetMessageId;
    }

    public void setLocalNetMessageId(Integer localNetMessageId) {
        this.localNetMessageId = localNetMessageId;
    }

    public Integer getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(Integer sendStatus) {
        this.sendStatus = sendStatus;
    }

    private boolean isDelete;

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj == this){
            return true;
        }
        if (!(obj instanceof ChatEntity)){
            return false;
        }

        ChatEntity entity = (ChatEntity) obj;
        // Equal only when the other entity's subId is non-null and matches this subId, so two
        // distinct entities with null subIds never compare equal. Only instanceof ChatEntity is
        // checked, so a subclass instance equals any ChatEntity with the same subId.
        return entity.getSubId() != null && entity.getSubId().equals(this.subId);
    }

    @Override
    public int hashCode() {
        // Matches equals: a null subId falls back to Object's identity hash, the same case in
        // which an entity equals only itself.
        return subId != null ? subId.hashCode() : super.hashCode();
    }


    @Override
    public int getItemType() {
        // Concatenation turns a null subType into "null", and getFromOrTo gives "" for null. For
        // example, subType "A" with fromOrTo null gives "A".hashCode() = 65, so entities with the
        // same pair share one view type.
        return (getSubType() + getFromOrTo()).hashCode();
    }

    /**
     * Gathers values for the ChatEntity(Builder) constructor. Each setter returns this builder so
     * calls chain, and the enum setters store name(), throwing on null.
     */
    public static class Builder {
        private int id;
        private String subId;
        private String subType;
        private Date date;
        private String fromOrTo;
        private String userName;
        private String head_pic;
        private String status;
        private String markName;
        private String messageType;
        private Integer localNetMessageId;
        private Integer sendStatus;

        public Builder id(int id) {
            this.id = id;
            return this;
        }

        public Builder subId(String subId) {
            this.subId = subId;
            return this;
        }

        public Builder subType(EnumLocalMessageType subType) {
            this.subType = subType.name();
            return this;
        }

        public Builder date(Date date) {
            this.date = date;
            return this;
        }

        public Builder fromOrTo(EnumLocalMessageType fromOrTo) {
            this.fromOrTo = fromOrTo.name();
            return this;
        }

        public Builder userName(String userName) {
            this.userName = userName;
            return this;
        }

        public Builder head_pic(String head_pic) {
            this.head_pic = head_pic;
            return this;
        }

        public Builder status(String status) {
            this.status = status;
            return this;
        }

        public Builder markName(String markName) {
            this.markName = markName;
            return this;
        }

        public Builder messageType(EnumLocalMessageType messageType) {
            this.messageType = messageType.name();
            return this;
        }

        public Builder localNetMessageId(Integer localMessageId) {
            this.localNetMessageId = localMessageId;
            return this;
        }

        public Builder sendStatus(Integer sendStatus) {
            this.sendStatus = sendStatus;
            return this;
        }

        public ChatEntity build() {
            return null;
        }
    }
}
