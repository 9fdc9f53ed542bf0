/*
 * Stores a private voice message in its own xUtils table. It adds a duration, a file path, send
 * and download markers and a read flag to the private chat fields. Beyond the inherited values,
 * the builder sets only time and filePath. The status fields start at their defaults and change
 * only through setters.
 */
package com.belviro.android.hmt.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 私聊语音
 */
@Table(name="newPrivateChatAudioHistroy")
public class PrivateChatAudio extends PrivateChatEntity {

    /**
     * Holds the name of an EnumLocalMessageType constant as text, starting at IS_SEND_LOADING; the
     * builder never sets it.
     */
    @Column(name = "isSendOk")
    private String isSendOk = EnumLocalMessageType.IS_SEND_LOADING.name();

    @Column(name = "isGetNet")
    private String isGetNet = "NO";

    @Column(name = "filePath")
    private String filePath;

    @Column(name = "time")
    private int time;

    @Column(name = "isRead")
    private boolean isRead = false;

    private boolean isAudioPlaying;

    public PrivateChatAudio(){
    }

    public PrivateChatAudio(Builder builder){
        super(builder);
        this.time = builder.time;
        this.filePath = builder.filePath;
    }

    /**
     * The inherited setters return PrivateChatEntity.Builder, and that type does not declare time
     * or filePath. In a chain, call time and filePath before the inherited setters.
     */
    public static class Builder extends PrivateChatEntity.Builder{
        private int time;  //时长
        private String filePath;  //语音文件地址

        public Builder time(int time){
            this.time = time ;
            return this ;
        }

        public Builder filePath(String filePath){
            this.filePath = filePath ;
            return this ;
        }

        public PrivateChatAudio build(){
            return new PrivateChatAudio(this) ;
        }
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public boolean isAudioPlaying() {
        return isAudioPlaying;
    }

    public void setAudioPlaying(boolean audioPlaying) {
        isAudioPlaying = audioPlaying;
    }

    public String getIsSendOk() {
        return isSendOk;
    }

    public void setIsSendOk(String isSendOk) {
        this.isSendOk = isSendOk;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getIsGetNet() {
        return isGetNet;
    }

    public void setIsGetNet(String isGetNet) {
        this.isGetNet = isGetNet;
    }
}
