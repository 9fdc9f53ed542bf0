/*
 * Stores a red packet message in a private chat, with its state, a nickname, a packet id, a packet
 * type and text. It also carries a RedPackets domain object and a pay password, which live only on
 * the in-memory object. The builder fills every field of this class except RED_STATE, which starts
 * at -1 and changes only through setRED_STATE. The packet id is a primitive int, so an unset id
 * reads 0.
 */
package com.belviro.android.hmt.entity;

import com.belviro.hmt.domain.RedPackets;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

//红包数据库章参数
@Table(name = "PrivateChatRedPackets")
public class PrivateChatRedPackets extends PrivateChatEntity{

    /**
     * Starts at -1 on every instance, whichever constructor runs.
     */
    @Column(name = "RED_STATE")
    private int RED_STATE = -1;

    @Column(name = "nickName")
    private String nickName ;

    @Column(name = "RED_PAPPER_ID")
    private int RED_PAPPER_ID ;

    @Column(name = "RED_PAPPER_TYPE")
    private String RED_PAPPER_TYPE;

    @Column(name = "content")
    private String content;

    private RedPackets redPackets;

    private String payPassword;

    public PrivateChatRedPackets(){

    }

    /**
     * Copies six builder values after super(builder); RED_STATE is left at its initial -1.
     */
    public PrivateChatRedPackets(Builder builder){
        super(builder);
        this.nickName = builder.nickName;
        this.RED_PAPPER_ID = builder.RED_PAPPER_ID;
        this.RED_PAPPER_TYPE = builder.RED_PAPPER_TYPE;
        this.content = builder.content;
        this.payPassword = builder.payPassword;
        this.redPackets = builder.redPackets;
    }

    /**
     * Call these setters before the inherited ones in a chain, because the inherited setters
     * return PrivateChatEntity.Builder, which does not declare these methods.
     */
    public static class Builder extends PrivateChatEntity.Builder{
        private String nickName ;

        private int RED_PAPPER_ID;

        private String RED_PAPPER_TYPE;

        private String content;

        private String payPassword;

        private RedPackets redPackets;

        public Builder nickName(String nickName){
            this.nickName = nickName;
            return this;
        }

        public Builder RED_PAPPER_ID(int RED_PAPPER_ID){
            this.RED_PAPPER_ID = RED_PAPPER_ID;
            return this;
        }

        public Builder RED_PAPPER_TYPE(String RED_PAPPER_TYPE){
            this.RED_PAPPER_TYPE = RED_PAPPER_TYPE;
            return this;
        }

        public Builder content(String content){
            this.content = content;
            return this;
        }

        public Builder redPackets(RedPackets redPackets){
            this.redPackets = redPackets;
            return this;
        }

        public Builder payPassword(String payPassword){
            this.payPassword = payPassword;
            return this;
        }


        public PrivateChatRedPackets build(){
            return new PrivateChatRedPackets(this);
        }
    }

    public int getRED_STATE() {
        return RED_STATE;
    }

    public void setRED_STATE(int RED_STATE) {
        this.RED_STATE = RED_STATE;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getRED_PAPPER_ID() {
        return RED_PAPPER_ID;
    }

    public void setRED_PAPPER_ID(int RED_PAPPER_ID) {
        this.RED_PAPPER_ID = RED_PAPPER_ID;
    }

    public String getRED_PAPPER_TYPE() {
        return RED_PAPPER_TYPE;
    }

    public void setRED_PAPPER_TYPE(String RED_PAPPER_TYPE) {
        this.RED_PAPPER_TYPE = RED_PAPPER_TYPE;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public RedPackets getRedPackets() {
        return redPackets;
    }

    public void setRedPackets(RedPackets redPackets) {
        this.redPackets = redPackets;
    }

    public String getPayPassword() {
        return payPassword;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }
}
