/*
 * Base for group chat messages, stored in GroupChatEntityHistroy, adding group id, head picture,
 * group name, member name and a send status to ChatEntity. Its Builder extends ChatEntity's
 * Builder and is extended by the audio, file and friend-card builders. Their constructors call
 * super(builder), so the group fields are copied before their own fields.
 */
package com.belviro.android.hmt.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 群聊天实体类
 */
@Table(name = "GroupChatEntityHistroy")
public class GroupChatEntity extends ChatEntity {
    @Column(name = "groupId")
    private String groupId;
    @Column(name = "groupHeadPic")
    private String groupHeadPic;
    @Column(name = "groupName")
    private String groupName;
    @Column(name = "status")//发送状态
    private String status;
    @Column(name = "memberName")
    private String memberName;

    private boolean isSend;



    public boolean isSend() {
        return isSend;
    }


    public void setSend(boolean send) {
        isSend = send;
    }

    public GroupChatEntity(){

    }
    /**
     * memberName and status are not in the builder, so they stay null until their setters run.
     */
    public GroupChatEntity(GroupChatEntity.Builder builder) {
        super(builder);
        groupId=builder.groupId;
        groupHeadPic=builder.groupHeadPic;
        groupName=builder.groupName;
        isSend = builder.isSend;
    }

    /**
     * The override keeps status in this class's own column, so calls made through a ChatEntity
     * reference read and write this field.
     */
    @Override
    public String getStatus() {
        return status;
    }

    @Override
    public void setStatus(String status) {
        this.status = status;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupHeadPic() {
        return groupHeadPic;
    }

    public void setGroupHeadPic(String groupHeadPic) {
        this.groupHeadPic = groupHeadPic;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    /**
     * Setters return the same Builder for chaining; it declares no build(), and the subclass
     * builders each supply one that returns their own type.
     */
    public static class Builder extends ChatEntity.Builder {
        private String groupId;
        private String groupHeadPic;
        private String groupName;
        private boolean isSend;

        public Builder groupId(String groupId){
            this.groupId=groupId;
            return Builder.this;
        }

        public Builder groupHeadPic(String groupHeadPic){
            this.groupHeadPic=groupHeadPic;
            return Builder.this;
        }

        public Builder groupName(String groupName){
            this.groupName=groupName;
            return Builder.this;
        }

        public Builder isSend(boolean isSend){
            this.isSend=isSend;
            return Builder.this;
        }

    }
}
