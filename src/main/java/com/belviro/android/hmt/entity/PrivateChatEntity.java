/*
 * Adds a friend's name, a position string and the friend's avatar address to the chat fields of
 * ChatEntity, and serves as the base of the private chat message types. Its builder only stores
 * these three values and declares no build method of its own. The subclass builders extend it, and
 * their constructors pass the builder up through this constructor.
 */
package com.belviro.android.hmt.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 私聊消息
 */
@Table(name = "PrivateChatEntityHistroy")
public class PrivateChatEntity extends ChatEntity {

    @Column(name = "friendName")
    private String friendName;

    @Column(name = "position")
    private String position;

    private String friendHeadPic;

    public PrivateChatEntity(){

    }

    public PrivateChatEntity(Builder builder){
        super(builder);
        this.friendName = builder.friendName;
        this.position = builder.position;
        this.friendHeadPic = builder.friendHeadPic;
    }

    /**
     * Each setter returns PrivateChatEntity.Builder rather than the subclass builder, so
     * subclass-specific setters must come earlier in a chain.
     */
    public static class Builder extends ChatEntity.Builder{
        private String friendName;

        private String position;

        private String friendHeadPic;

        public Builder friendName(String friendName){
            this.friendName = friendName ;
            return this ;
        }

        public Builder position(String position){
            this.position = position ;
            return this ;
        }

        public Builder friendHeadPic(String friendHeadPic){
            this.friendHeadPic = friendHeadPic ;
            return this ;
        }
    }


    public String getFriendName() {
        return friendName;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getFriendHeadPic() {
        return friendHeadPic;
    }

    public void setFriendHeadPic(String friendHeadPic) {
        this.friendHeadPic = friendHeadPic;
    }

}
