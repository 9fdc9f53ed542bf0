/*
 * File message in a group chat, stored in GroupChatFileHistroy with the file's type, title, path,
 * size and status, a separate local path, and send and fetch status strings. Builder fills only
 * FILE_PATH, type, title and size, after GroupChatEntity's fields. isSendOk starts as
 * IS_SEND_LOADING and isGetNet as NO. file_status and localFilePath stay null until they are set.
 */
package com.belviro.android.hmt.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 群聊文件实体
 */
@Table(name = "GroupChatFileHistroy")
public class GroupChatFile extends GroupChatEntity {
    /**
     * Stored as the enum name string, the same way the audio and friend-card tables store it.
     */
    @Column(name = "isSendOk")
    private String isSendOk = EnumLocalMessageType.IS_SEND_LOADING.name();
    /**
     * This table's column is named isGetNet, while the audio table uses ifGetNet for the same "NO"
     * default, so queries must use each table's own name.
     */
    @Column(name = "isGetNet")
    private String isGetNet = "NO";
    @Column(name = "file_type")
    private String file_type;
    @Column(name = "file_title")
    private String file_title;

    @Column(name = "FILE_PATH")
    private String FILE_PATH;
    /**
     * Size is a long, so values above 2147483647 bytes fit without overflow.
     */
    @Column(name = "file_size")
    private long file_size;


    @Column(name = "file_status")
    private String file_status;
    /**
     * Kept apart from FILE_PATH; nothing in this class fills one from the other.
     */
    @Column(name = "localFilePath")
    private String localFilePath;

    public GroupChatFile() {

    }

    public GroupChatFile(Builder builder) {
        super(builder);
        this.FILE_PATH = builder.FILE_PATH;
        this.file_type = builder.file_type;
        this.file_title = builder.file_title;
        this.file_size = builder.file_size;
    }

    public String getIsGetNet() {
        return isGetNet;
    }

    public void setIsGetNet(String isGetNet) {
        this.isGetNet = isGetNet;
    }

    public String getIsSendOk() {
        return isSendOk;
    }

    public void setIsSendOk(String isSendOk) {
        this.isSendOk = isSendOk;
    }

    public String getFILE_PATH() {
        return FILE_PATH;
    }

    public void setFILE_PATH(String FILE_PATH) {
        this.FILE_PATH = FILE_PATH;
    }

    public String getFile_type() {
        return file_type;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }

    public String getFile_title() {
        return file_title;
    }

    public void setFile_title(String file_title) {
        this.file_title = file_title;
    }

    public long getFile_size() {
        return file_size;
    }

    public void setFile_size(long file_size) {
        this.file_size = file_size;
    }

    public String getFile_status() {
        return file_status;
    }

    public void setFile_status(String file_status) {
        this.file_status = file_status;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    /**
     * Setters chain by returning the same Builder. build() passes the builder to the constructor,
     * which lets GroupChatEntity copy its fields first.
     */
    public static class Builder extends GroupChatEntity.Builder {
        private String FILE_PATH;
        private String file_type;
        private String file_title;
        private long file_size;

        public Builder FILE_PATH(String FILE_PATH) {
            this.FILE_PATH = FILE_PATH;
            return Builder.this;
        }

        public Builder file_type(String file_type) {
            this.file_type = file_type;
            return Builder.this;
        }

        public Builder file_title(String file_title) {
            this.file_title = file_title;
            return Builder.this;
        }

        public Builder file_size(long file_size) {
            this.file_size = file_size;
            return Builder.this;
        }

        @Override
        public GroupChatFile build() {
            return new GroupChatFile(Builder.this);
        }
    }
}
