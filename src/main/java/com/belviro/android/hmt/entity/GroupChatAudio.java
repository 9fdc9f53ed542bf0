/*
 * Voice message in a group chat, stored in the newGroupChatAudioHistroy table with a length value,
 * a file path, send and fetch status strings, and a read flag. Builder adds only time and filePath
 * to GroupChatEntity's builder. A built message therefore starts with isSendOk as IS_SEND_LOADING,
 * ifGetNet as NO and isRead false.
 */
package com.belviro.android.hmt.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "newGroupChatAudioHistroy")
public class GroupChatAudio extends GroupChatEntity {

    /**
     * Status is stored as the enum constant's name, such as "IS_SEND_LOADING", so it reads back as
     * text rather than as an enum.
     */
    @Column(name = "isSendOk")
    private String isSendOk = EnumLocalMessageType.IS_SEND_LOADING.name();
    @Column(name = "ifGetNet")
    private String ifGetNet = "NO";
    @Column(name = "time")
    private int time;
    @Column(name = "filePath")
    private String filePath;
    private boolean isAudioPlaying;
    @Column(name = "isRead")
    private boolean isRead = false;

    public GroupChatAudio() {

    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    /**
     * super copies the group and chat fields first; only time and filePath come from this builder.
     */
    public GroupChatAudio(Builder builder) {
        super(builder);
        time = builder.time;
        filePath = builder.filePath;
    }

    public boolean isAudioPlaying() {
        return isAudioPlaying;
    }

    public void setAudioPlaying(boolean audioPlaying) {
        isAudioPlaying = audioPlaying;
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

    public String getIsSendOk() {
        return isSendOk;
    }

    public void setIsSendOk(String isSendOk) {
        this.isSendOk = isSendOk;
    }

    public String getIfGetNet() {
        return ifGetNet;
    }

    public void setIfGetNet(String ifGetNet) {
        this.ifGetNet = ifGetNet;
    }

    public static class Builder extends GroupChatEntity.Builder {
        private int time;
        private String filePath;

        public Builder time(int time) {
            this.time = time;
            return Builder.this;
        }

        public Builder filePath(String filePath) {
            this.filePath = filePath;
            return Builder.this;
        }

        @Override
        public GroupChatAudio build() {
            return new GroupChatAudio(Builder.this);
        }
    }

}
